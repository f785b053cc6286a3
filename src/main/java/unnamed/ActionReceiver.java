/*
 * Maps three custom broadcast actions onto the media session's transport controls: play, pause,
 * and stop for the exit action. The receiver holds the session from construction and asks it for a
 * fresh controller on each broadcast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;

/**
 * Receives the play, pause and exit buttons of the audio player notification and hands them to
 * the media session's transport controls.
 */
public class ActionReceiver extends BroadcastReceiver {
    public static final String ACTION_PLAY = "com.opera.android.mediabrowserservice.PLAY";
    public static final String ACTION_PAUSE = "com.opera.android.mediabrowserservice.PAUSE";
    public static final String ACTION_EXIT = "com.opera.android.mediabrowserservice.EXIT";

    public final MediaSessionCompat mediaSession;

    public ActionReceiver(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An intent with no action is ignored here, because a switch on a null string throws
        // NullPointerException.
        if (action == null) {
            return;
        }
        switch (action) {
            case ACTION_PLAY:
                mediaSession.getController().getTransportControls().play();
                break;
            case ACTION_PAUSE:
                mediaSession.getController().getTransportControls().pause();
                break;
            case ACTION_EXIT:
                // Exit is delivered as a stop rather than a pause, so the session gets its stop
                // callback.
                mediaSession.getController().getTransportControls().stop();
                break;
            // Any other action reaching this receiver is ignored.
            default:
                break;
        }
    }
}
