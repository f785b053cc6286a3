package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {

    @Test
    public void videoThatPlaysToItsEndIsReportedComplete() {
        VideoPlayerView view = new VideoPlayerView(RuntimeEnvironment.getApplication());
        List<VideoEvent> events = new ArrayList<>();
        view.videoListener = events::add;
        // PLAYING_DISPLAY, the state onPrepared sets
        view.playbackState = 3;

        view.seekListener.onSeekComplete();

        assertTrue(view.isCompleted());
        assertEquals(Collections.singletonList(VideoEvent.VIDEO_COMPLETE), events);
    }
}
