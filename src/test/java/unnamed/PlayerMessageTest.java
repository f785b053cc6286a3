/*
 * Sends a message to a player already marked released and checks the outcome. The message ends
 * processed but not delivered, and any later change to it throws.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerMessageTest {

    @Test
    public void aMessageToAReleasedPlayerCompletesUndeliveredAndIsFrozen() {
        // Every collaborator is null because nothing is delivered once the player is released.
        PlayerImpl player = new PlayerImpl(null, null, null, null, null, false, 0, false, null, null);
        // Setting the flag directly skips a real release, so sending takes the released path.
        player.released = true;
        PlayerMessage message = new PlayerMessage(player, (type, payload) -> { }, Timeline2.EMPTY, 0,
                new Handler(Looper.getMainLooper()));

        message.setType(1).send();

        assertTrue(message.processed);
        assertFalse(message.delivered);
        // A message that has already been processed rejects any further setup.
        assertThrows(IllegalStateException.class, () -> message.setPayload("late"));
        // Quitting the playback thread stops it from outliving the test.
        player.playbackThread.quit();
    }
}
