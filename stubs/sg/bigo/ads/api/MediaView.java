// Stand-in for Bigo Ads' MediaView (the Bigo Ads SDK can't be had here): the view of a native ad's media, with the
// controller of its video when it has one (the one its creator gives it).
package sg.bigo.ads.api;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    private final VideoController videoController;

    public MediaView(Context context, VideoController videoController) {
        super(context);
        this.videoController = videoController;
    }

    public VideoController getVideoController() {
        return videoController;
    }
}
