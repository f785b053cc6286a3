/*
 * Checks that MediaSessionHolder passes playback state updates on to its callback. A stopped state
 * is not passed on: it reports the end of playback and runs the release action once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.support.v4.media.session.PlaybackStateCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaSessionHolderTest {
    /**
     * Counts how often each kind of callback is called.
     */
    static class Callback extends MediaSessionHolder.PlaybackCallbackBase {
        int ended;
        int changed;

        @Override
        public void onPlaybackEnded() {
            ended++;
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            changed++;
        }
    }

    /**
     * Builds a state with position 0 and playback speed 1.
     */
    static PlaybackStateCompat state(int s) {
        return new PlaybackStateCompat.Builder().setState(s, 0, 1f).build();
    }

    @Test
    public void aStoppedPlaybackEndsTheSessionAndOtherStatesPassThrough() {
        Callback callback = new Callback();
        int[] released = {0};
        // The second argument counts how often the holder releases.
        MediaSessionHolder holder = new MediaSessionHolder(callback, () -> released[0]++);

        holder.updateState(state(PlaybackStateCompat.STATE_PLAYING));
        holder.updateState(state(PlaybackStateCompat.STATE_PAUSED));
        assertEquals(2, callback.changed);
        assertEquals(0, released[0]);

        holder.updateState(state(PlaybackStateCompat.STATE_STOPPED));
        assertEquals(1, callback.ended);
        assertEquals(1, released[0]);
        // The stopped state is not forwarded, so changed stays at 2.
        assertEquals(2, callback.changed);
    }
}
