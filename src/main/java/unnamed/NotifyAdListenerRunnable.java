/*
 * Sends status 1 to the holder's current callback, if one is set. The callback is read once into a
 * local, and a RemoteException from a dead remote listener is swallowed.
 */
package unnamed;

import android.os.RemoteException;

public final class NotifyAdListenerRunnable implements Runnable {
	public final AdListenerHolder owner;

	public NotifyAdListenerRunnable(AdListenerHolder adListenerHolder) {
		this.owner = adListenerHolder;
	}

	@Override
	public final void run() {
		StatusCallback callback = owner.callback;
		if (callback != null) {
			try {
				callback.onStatus(1);
			} catch (RemoteException e) {
			}
		}
	}
}
