// Stand-in for the js.nch.videoplay player library: keeps the one player view of a screen.
package js.nch.videoplay;

import android.content.Context;

public class VideoPlayViewManage {

    private static VideoPlayViewManage manage;

    private VideoPlayView videoPlayView;

    public static synchronized VideoPlayViewManage getManage() {
        if (manage == null) {
            manage = new VideoPlayViewManage();
        }
        return manage;
    }

    /**
     * Gives the same view to every call from one screen; a call from another screen gets a new one.
     */
    public VideoPlayView initialize(Context context) {
        if (videoPlayView == null || videoPlayView.getContext() != context) {
            videoPlayView = new VideoPlayView(context);
        }
        return videoPlayView;
    }
}
