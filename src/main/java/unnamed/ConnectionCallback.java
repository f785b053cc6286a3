/*
 * Reacts to the MediaBrowserCompat connection that PlayRequest sets up: on connect it builds the
 * holder's controller, starts playback and registers the controller callback, and a suspended or
 * failed connection disconnects and closes the holder.
 */
package unnamed;

import android.support.v4.media.MediaBrowserCompat;

public class ConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
    public final MediaPlayerHolder holder;

    public ConnectionCallback(MediaPlayerHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onConnected() {
        // A null controller can't play anything, so the holder is torn down as on a failed
        // connection. The listener hears of playback only after PLAY_ALL is sent and the callback
        // registered.
        this.holder.controller = this.holder.createController();
        if (this.holder.controller != null) {
            this.holder.controller.getTransportControls().sendCustomAction("PLAY_ALL", null);
            this.holder.controller.registerCallback(this.holder.controllerCallback);
            if (this.holder.listener != null) {
                ArticleCollection.Marker listener = this.holder.listener;
                ((AudioPlaybackUi) listener).onPlaybackStarted();
            }
        } else {
            this.holder.disconnect();
            this.holder.close();
        }
    }

    @Override
    public void onConnectionSuspended() {
        this.holder.disconnect();
        this.holder.close();
    }

    @Override
    public void onConnectionFailed() {
        this.holder.disconnect();
        this.holder.close();
    }
}
