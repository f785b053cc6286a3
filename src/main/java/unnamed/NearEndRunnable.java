package unnamed;

import com.opera.android.news.social.widget.VideoView;

/**
 * Posted when playback reaches its end: the view's controls show the video as complete.
 */
public class NearEndRunnable implements Runnable {
    public final VideoListener host;

    public NearEndRunnable(VideoListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.callback != null) {
            VideoView videoView = ((VideoView.PreviewListener) host.callback).videoView;
            if (videoView.controller != null) {
                videoView.controller.setState(PlayerControls.PlayState.COMPLETE);
            }
        }
    }
}
