/*
 * Request tied to a player session. execute pauses the session's remote player at most once.
 * onReady clears the player's listener and destroys the player before the base cleanup runs.
 */
package unnamed;

import android.os.RemoteException;

public class MediaPlaybackRequest extends BaseRequest {
    public final PlayerSession player;

    public boolean paused;

    public MediaPlaybackRequest(PlayerSession player,
                                int priority, BaseNativeAd.RequestState state,
                                AdPlacement Options) {
        super(priority, state, Options);
        this.player = player;
    }

    @Override
    public void onReady() {
        player.setListener(null);
        player.destroy();
        super.onReady();
    }

    @Override
    public void execute() {
        if (paused)
            return;
        // paused is set before the remote call, so a null remote or a RemoteException still counts
        // as paused and later calls return at once.
        paused = true;
        SessionDelegate delegate = player.delegate;
        if (delegate == null) {
            // A missing delegate throws after paused is already true, so execute will not retry.
            throw new NullPointerException();
        }
        try {
            if (delegate.remote != null) {
                delegate.remote.pause();
            }
        } catch (RemoteException e) {
            Logger5.error("#007 Could not call remote method.", e);
        }
    }
}
