package unnamed;

import com.opera.android.news.social.widget.VideoView;

/**
 * Posted when the player starts buffering: the view's controls show it loading again, as they do
 * while a video is prepared.
 */
public class PlayRunnable implements Runnable {
    public final VideoListener host;

    public PlayRunnable(VideoListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.callback != null) {
            VideoView videoView = ((VideoView.PreviewListener) host.callback).videoView;
            if (videoView.controller != null) {
                videoView.controller.setState(PlayerControls.PlayState.INIT);
            }
        }
    }
}
