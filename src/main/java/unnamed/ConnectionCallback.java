package unnamed;

import android.support.v4.media.MediaBrowserCompat;

public class ConnectionCallback extends MediaBrowserCompat.b {
    public final MediaPlayerHolder holder;

    public ConnectionCallback(MediaPlayerHolder holder) {
        super();
        this.holder = holder;
    }

    /**
     * On connection, the controller is created and playback starts; if it cannot be created, the
     * holder disconnects and closes.
     */
    @Override
    public void a() {
        this.holder.controller = this.holder.createController();
        if (this.holder.controller != null) {
            this.holder.controller.c().c("PLAY_ALL", null);
            // The controller callback is registered after PLAY_ALL is sent.
            this.holder.controller.d(this.holder.controllerCallback);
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
    public void b() {
        this.holder.disconnect();
        this.holder.close();
    }

    @Override
    public void c() {
        this.holder.disconnect();
        this.holder.close();
    }
}
