/*
 * Checks that VideoPlayerView reports VIDEO_COMPLETE when a clip plays to its end.
 * ShadowMediaPlayer is given media info for the URL: a 1000 ms duration with no preparation delay.
 * Once the view's surface becomes available, playback can run. Idling the main looper past the
 * duration lets the clip finish, and the view should mark itself complete and notify its listener.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.net.Uri;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {

    @Test
    public void videoThatPlaysToItsEndIsReportedComplete() {
        Application app = RuntimeEnvironment.getApplication();
        String url = "https://video.test/clip.mp4";
        // The data source is built from the same URL the view is given; otherwise the shadow would
        // have no media info for what the view opens.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        VideoPlayerView view = new VideoPlayerView(app);
        List<VideoEvent> events = new ArrayList<>();
        view.videoListener = events::add;
        view.videoUrl = url;
        view.showControls();

        view.onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        // 1500 ms is longer than the 1000 ms duration, which leaves margin for the completion
        // callback to run.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

        assertTrue(view.isCompleted());
        // The event list is the failure message, so a failed test shows what was actually
        // reported.
        assertTrue(events.toString(), events.contains(VideoEvent.VIDEO_COMPLETE));
        // Cancelling the progress timer at the end stops the view's timer from running on after
        // the test.
        view.cancelProgressTimer();
    }
}
