/*
 * Default AdWrapper base: reports an unknown creative type, supports no ad parameters, and reports
 * itself enabled.
 */
package p.haeg.mediation;

public abstract class AbstractAdType implements AdWrapper {
    @Override
    public AdCreativeType getAdType() {
        return AdCreativeType.UNKNOWN;
    }

    @Override
    public boolean isAdTypeSupported(AdParams params) {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
