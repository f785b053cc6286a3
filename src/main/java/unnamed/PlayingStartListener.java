/*
 * Watches MediaPlayer info events for a VideoPage; on event 3 it removes itself from owner.player
 * and moves the page to Playing.
 */
package unnamed;

import android.media.MediaPlayer;

public class PlayingStartListener implements MediaPlayer.OnInfoListener {
    public final VideoPage owner;

    public PlayingStartListener(VideoPage owner) {
        this.owner = owner;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // 3: first video frame rendered
        if (what != 3) {
            return false;
        }
        owner.player.setOnInfoListener(null);
        owner.setState(VideoPage.PlaybackState.Playing);
        // Both paths return false, so the event is reported as not handled.
        return false;
    }
}
