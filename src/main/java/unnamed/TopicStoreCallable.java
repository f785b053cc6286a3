/*
 * Creates a TopicStore from the injected instance ID, connection helper, cache, context and
 * executor, sharing one TokenStoreReader across calls. The reader is kept process-wide through a
 * weak reference. It is rebuilt, with its topic operation queue loaded from the private
 * SharedPreferences file, only when no reader exists or the old one has been garbage collected.
 * Locking on the TokenStoreReader class makes lookup and creation atomic, so concurrent calls
 * create at most one new reader.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;

public final class TopicStoreCallable implements Callable {
	public final Context context;
	public final ScheduledExecutorService executor;
	public final FirebaseInstanceId instanceId;
	public final ConnectionHelper connectionHelper;
	public final TopicCache cache;

	public TopicStoreCallable(Context context, ScheduledExecutorService executor, FirebaseInstanceId instanceId,
					   ConnectionHelper connectionHelper, TopicCache cache) {
		this.context = context;
		this.executor = executor;
		this.instanceId = instanceId;
		this.connectionHelper = connectionHelper;
		this.cache = cache;
	}

	@Override
	public final Object call() {
		Context context = this.context;
		ScheduledExecutorService executor = this.executor;
		FirebaseInstanceId instanceId = this.instanceId;
		ConnectionHelper connectionHelper = this.connectionHelper;
		TopicCache cache = this.cache;
		TokenStoreReader reader;
		// Reuse the shared instance while it is still referenced.
		synchronized (TokenStoreReader.class) {
			reader = null;
			// The weak reference is null before the first creation and can also be cleared later;
			// either way reader stays null and a new one is built.
			if (TokenStoreReader.instanceRef != null) {
				reader = TokenStoreReader.instanceRef.get();
			}

			if (reader == null) {
				SharedPreferences preferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
				reader = new TokenStoreReader(preferences, executor);
				synchronized (reader) {
					// The queue is read from preferences under the key topic_operation_queue with
					// comma-separated entries, and it is assigned while holding the reader's own
					// lock.
					reader.queue = PersistentQueue.load(reader.preferences, "topic_operation_queue", ",", reader.executor);
				}
				// The reader is published only after its queue is loaded.
				TokenStoreReader.instanceRef = new WeakReference<>(reader);
			}
		}

		return new TopicStore(instanceId, connectionHelper, reader, cache, context, executor);
	}
}
