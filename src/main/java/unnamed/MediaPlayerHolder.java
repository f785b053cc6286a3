package unnamed;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import com.opera.android.toasts.Toast;
import com.opera.mini.pro.R;

/**
 * The app's one connection to the audio player service: plays a download in it (connecting the
 * media browser first if needed), shows a loading toast until playback starts, and hands the
 * playing screen the start of playback.
 */
public class MediaPlayerHolder {
    public static MediaPlayerHolder instance;

    public final Context context;
    public final ConnectionCallback connectionCallback;
    public final ControllerCallback controllerCallback;
    public MediaBrowserCompat browser;
    public MediaControllerCompat controller;
    /** The screen told when playback starts; null when no screen asked. */
    public ArticleCollection.Marker listener;
    public Toast loadingToast;

    public MediaPlayerHolder(Context context) {
        this.context = context;
        this.connectionCallback = new ConnectionCallback(this);
        this.controllerCallback = new ControllerCallback(this);
    }

    public static synchronized MediaPlayerHolder getInstance() {
        if (instance == null) {
            instance = new MediaPlayerHolder(AppContext.context);
        }
        return instance;
    }

    /**
     * Queues the tracker's media in the player and starts it, replacing what was queued.
     *
     * @param listener told once playback has started, or null
     */
    public void play(ArticleCollection.PlaybackTracker tracker, ArticleCollection.Marker listener) {
        this.listener = listener;
        hideLoading();
        loadingToast = Toast.make(context, context.getString(R.string.audio_player_loading));
        loadingToast.show(true);
        ArticleCollection.PlayRequest request =
                new ArticleCollection.PlayRequest(this, tracker, connectionCallback);
        request.requested = true;
        request.run();
    }

    /** A controller for the connected service's session, or null if it can't be made. */
    public MediaControllerCompat createController() {
        try {
            return new MediaControllerCompat(context, browser.getSessionToken());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void hideLoading() {
        if (loadingToast != null) {
            EventBus.post(new Toast.HideOperation(loadingToast, null));
            loadingToast = null;
        }
    }

    /** Drops the controller and the connection to the service. */
    public void disconnect() {
        if (controller != null) {
            controller.unregisterCallback(controllerCallback);
            controller = null;
        }
        if (browser != null) {
            browser.disconnect();
            browser = null;
        }
    }

    /** Ends a play request that won't play: no loading toast, no screen to tell. */
    public void close() {
        hideLoading();
        listener = null;
    }

    /** Lets go of the player after it failed: disconnects and ends the request. */
    public void release() {
        disconnect();
        close();
    }
}
