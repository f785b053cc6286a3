/*
 * Registers a browser client connection for a binder and replaces any older records from the same
 * uid. run removes the binder's current entry, drops every connection with a matching uid, builds
 * a new ConnectionRecord, stores it in the registry's binders map and links it to the binder's
 * death.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Iterator;

public class ConnectionRegistration implements Runnable {
	public final BrowserService.ClientCallback callback;
	public final int uid;
	public final String packageName;
	public final int clientVersion;
	public final Bundle rootHints;
	public final BrowserService.BinderNode outerService;

	public ConnectionRegistration(BrowserService.BinderNode outerService, BrowserService.ClientCallback callback, int uid, String packageName, int clientVersion, Bundle rootHints) {
		this.outerService = outerService;
		this.callback = callback;
		this.uid = uid;
		this.packageName = packageName;
		this.clientVersion = clientVersion;
		this.rootHints = rootHints;
	}

	@Override
	public void run() {
		IBinder binder = ((BrowserService.BinderHolder) callback).getBinder();
		outerService.registry.binders.remove(binder);

		BrowserService.ConnectionRecord connection = null;
		Iterator<BrowserService.ConnectionRecord> iterator = outerService.registry.connections.iterator();
		while (iterator.hasNext()) {
			BrowserService.ConnectionRecord other = iterator.next();
			if (other.uid == uid) {
				// If the caller gave no package name or a non-positive version, the new record
				// takes the package and version of the matched old record. For example, uid 10
				// with version 0 reuses the earlier values, and with several matches the last one
				// wins.
				if (TextUtils.isEmpty(packageName) || clientVersion <= 0) {
					connection = outerService.registry.new ConnectionRecord(other.packageName, other.clientVersion, other.uid, rootHints, callback);
				}
				iterator.remove();
			}
		}
		if (connection == null) {
			connection = outerService.registry.new ConnectionRecord(packageName, clientVersion, uid, rootHints, callback);
		}

		outerService.registry.binders.put(binder, connection);
		try {
			binder.linkToDeath(connection, 0);
		} catch (RemoteException e) {
		}
	}
}
