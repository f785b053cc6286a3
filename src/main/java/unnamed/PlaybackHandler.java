/*
 * Applies playback updates posted to a player's looper. Message 0 carries a new PlaybackInfo and
 * is applied only once every pending operation has been acknowledged. Message 1 carries playback
 * parameters and notifies listeners only when no discontinuity is outstanding and the value
 * actually changed. Any other message code is rejected.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class PlaybackHandler extends Handler {

    public final MediaPlayerImpl player;

    public PlaybackHandler(MediaPlayerImpl player, Looper looper) {
        super(looper);
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        MediaPlayerImpl mediaPlayer = this.player;
        if (mediaPlayer == null) {
            // A null player surfaces as a NullPointerException.
            throw null;
        }
        switch (msg.what) {
            case 0:
                PlaybackInfo newInfo = (PlaybackInfo) msg.obj;
                int operationAcks = msg.arg1;
                // arg2 equal to -1 means no position discontinuity; any other value is passed on
                // as the reason.
                boolean positionDiscontinuity = msg.arg2 != -1;
                int discontinuityReason = msg.arg2;
                // Acknowledgements are subtracted from the pending count, and the update is
                // applied only when it reaches zero. For example, with 3 pending, an ack of 2
                // leaves 1 and drops this info; a later ack of 1 reaches 0 and applies.
                if ((mediaPlayer.pendingOperationCount -= operationAcks) == 0) {
                    // Replace an unset start position with zero
                    if (newInfo.startPositionUs == -9223372036854775807L) {
                        newInfo = newInfo.withPosition(newInfo.periodId, 0L, newInfo.contentPositionUs,
                                newInfo.totalBufferedDurationUs);
                    }
                    // When the timeline changes from non-empty to empty, the masked window, period
                    // and position are reset to zero.
                    if (!mediaPlayer.playbackInfo.timeline.isEmpty() && newInfo.timeline.isEmpty()) {
                        mediaPlayer.maskedWindowIndex = 0;
                        mediaPlayer.maskedPeriodIndex = 0;
                        mediaPlayer.maskedPositionUs = 0L;
                    }
                    // seekReason is 0 after a requested seek and 2 otherwise. Both flags are read
                    // and cleared before updatePlaybackInfo, so a flag set during that call
                    // survives to the next update.
                    int seekReason = mediaPlayer.seekRequested ? 0 : 2;
                    boolean reset = mediaPlayer.waitingForPrepare;
                    mediaPlayer.seekRequested = false;
                    mediaPlayer.waitingForPrepare = false;
                    mediaPlayer.updatePlaybackInfo(newInfo, positionDiscontinuity, discontinuityReason,
                            seekReason, reset);
                }
                break;
            case 1:
                ScaleFactor playbackParameters = (ScaleFactor) msg.obj;
                boolean isDiscontinuity = msg.arg1 != 0;
                // Nonzero arg1 marks this message as settling one outstanding discontinuity.
                if (isDiscontinuity) {
                    mediaPlayer.discontinuityCount--;
                }
                // Listeners fire only with no discontinuities left and parameters that differ from
                // the current ones.
                if (mediaPlayer.discontinuityCount == 0 && !mediaPlayer.playbackParameters
                        .equals(playbackParameters)) {
                    mediaPlayer.playbackParameters = playbackParameters;
                    mediaPlayer.notifyListeners(listener -> MediaPlayerImpl
                            .invokePlaybackParametersChanged(playbackParameters, listener));
                    return;
                }
                return;
            default:
                // Unknown message codes fail fast.
                throw new IllegalStateException();
        }
    }
}
