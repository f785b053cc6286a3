/*
 * When run, reports status 1 to the player's status callback if one is set, and ignores a
 * RemoteException from that call.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteCallRunnable implements Runnable {
    public final PlayerHolder holder;

    public RemoteCallRunnable(PlayerHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        StatusCallback callback = holder.player.statusCallback;
        if (callback != null) {
            try {
                callback.onStatus(1);
            } catch (RemoteException remoteException) {
            }
        }
    }
}
