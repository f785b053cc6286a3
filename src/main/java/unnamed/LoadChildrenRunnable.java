/*
 * Subscribes a media browser client to a parent id and loads that parent's children. It finds the
 * client's connection record by its binder, and does nothing if the record is gone. A (callback,
 * options) pair is added unless an identical one already exists. The registry then loads the
 * children into a ResultSender tied to this connection. The loader has to send or detach the
 * result before returning, and pending updates are flushed afterwards.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.MediaBrowserCompat;

import androidx.appcompat.app.AppCompatDelegateImpl;

import java.util.ArrayList;
import java.util.List;

public class LoadChildrenRunnable implements Runnable {
	public final BinderRegistry.BinderNode owner;
	public final BinderRegistry.ClientCallback connection;
	public final String parentId;
	public final IBinder callbackBinder;
	public final Bundle options;

	public LoadChildrenRunnable(BinderRegistry.BinderNode owner,
						 BinderRegistry.ClientCallback connection, String parentId, IBinder callbackBinder, Bundle options) {
		this.owner = owner;
		this.connection = connection;
		this.parentId = parentId;
		this.callbackBinder = callbackBinder;
		this.options = options;
	}

	@Override
	public void run() {
		final IBinder b = ((BinderRegistry.BinderClientCallback) connection).getBinder();
		final BinderRegistry.ConnectionRecord connection
				= owner.registry.connections.get(b);
		// A client that disconnected before this ran has no record, so the request is dropped.
		if (connection == null) {
			return;
		}

		BinderRegistry registry = owner.registry;
		String MEDIA_ID_ROOT = parentId;
		IBinder callback = callbackBinder;
		Bundle options = this.options;
		// Update subscription
		List<BinderCallbackPair> subscriptions = connection.subscriptions.get(MEDIA_ID_ROOT);
		if (subscriptions == null) {
			subscriptions = new ArrayList<>();
		}
		for (BinderCallbackPair pair : subscriptions) {
			// A pair with the same callback binder, whose options match according to the b helper,
			// is already registered, so nothing is added or reloaded.
			if (callback == pair.binder
					&& AppCompatDelegateImpl.i.b(options, (Bundle) pair.options)) {
				return;
			}
		}

		subscriptions.add(new BinderCallbackPair(callback, options));
		// The put is needed when the list was just created; for an existing list, it stores the
		// same reference again.
		connection.subscriptions.put(MEDIA_ID_ROOT, subscriptions);

		BinderRegistry.PendingResult<List<MediaBrowserCompat.MediaItem>> result =
				new ResultSender(registry, MEDIA_ID_ROOT, connection, MEDIA_ID_ROOT, options, null);
		// Null options select loadChildren, and any options select loadChildrenWithOptions. In
		// both cases the options reach the loader only through the ResultSender.
		if (options == null) {
			registry.loadChildren(MEDIA_ID_ROOT, result);
		} else {
			registry.loadChildrenWithOptions(MEDIA_ID_ROOT, result);
		}

		// A loader that returns without sending or detaching its result is treated as a
		// programming error.
		if (!result.isDone()) {
			throw new IllegalStateException("onLoadChildren must call detach() or"
					+ " sendResult() before returning for package=" + connection.packageName
					+ " id=" + MEDIA_ID_ROOT);
		}
		registry.flushUpdates();
	}
}
