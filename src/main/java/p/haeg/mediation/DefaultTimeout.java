/*
 * Holds two constants only, a verdict timeout in milliseconds and a block list key; the private
 * constructor keeps anyone from making an instance.
 */
package p.haeg.mediation;

/** Fixed values of the verdict: the time a direct mediation waits for one, and the block list key of the Play Store rules. */
public final class DefaultTimeout {
    /** How long (ms) a direct mediation's ad waits for its verdict before it is reported as not verified. */
    public static final long VERIFICATION_TIMEOUT = 5000L;
    /** The block list key whose object maps Play Store app ids to rule values: play.google.com, written backwards as every domain key. */
    public static final String PLAY_STORE_KEY = "moc.elgoog.yalp";

    private DefaultTimeout() {
    }
}
