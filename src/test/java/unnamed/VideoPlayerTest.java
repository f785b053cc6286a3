/*
 * Checks how VideoPlayer treats a player handle delivered through its PlayerCallback as restored,
 * for the video id the player currently holds. The player must keep that handle and release it
 * when the player itself is released.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    @Test
    public void restoredPlayerIsKeptAndReleasedWithTheSession() {
        VideoPlayer videoPlayer = new VideoPlayer(new DimmerRegistry());
        videoPlayer.videoId = "v1";
        PlayerHandleImpl restored = new PlayerHandleImpl(new LocalPlayerService());

        // PlayerCallback is an inner class, so it is created through videoPlayer.new and tied to
        // this player. Its id, "v1", matches the player's videoId.
        videoPlayer.new PlayerCallback("v1").onCreated(null, restored, true);
        videoPlayer.release();

        assertTrue(restored.released);
    }
}
