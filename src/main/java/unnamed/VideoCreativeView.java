/*
 * Adds a full-size VideoView as the creative's click and primary view, then plays videoUrl with
 * the volume at zero; pause and releaseViews pass straight to that VideoView, so createClickView
 * must run before any of them.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

/** Creative view of the 16:9 video format: plays videoUrl muted in place; url is the poster image. */
public class VideoCreativeView extends UrlCallbacks {
    public VideoView videoView;
    public String videoUrl;
    public String url;

    public VideoCreativeView(Context context) {
        super(context);
    }

    @Override
    public View createClickView() {
        videoView = new VideoView(getContext());
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        primaryView = videoView;
        return videoView;
    }

    public void start() {
        // With no video url nothing is loaded and the view stays empty.
        if (videoUrl == null) {
            return;
        }
        // Volume is set in the prepared callback because the player only exists once preparation
        // finishes.
        videoView.setOnPreparedListener(player -> player.setVolume(0f, 0f));
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.start();
    }

    @Override
    public void pause() {
        videoView.pause();
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void releaseViews() {
        videoView.stopPlayback();
    }

    /**
     * Reports media for every instance, even before a url is set.
     */
    @Override
    public boolean hasMedia() {
        return true;
    }
}
