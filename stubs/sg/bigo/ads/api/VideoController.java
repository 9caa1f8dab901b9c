// Stand-in for Bigo Ads' VideoController (the Bigo Ads SDK can't be had here): the controls of a native ad's
// video, here only its sound.
package sg.bigo.ads.api;

public class VideoController {
    private boolean muted;

    public boolean isMuted() {
        return muted;
    }

    public void mute(boolean mute) {
        muted = mute;
    }
}
