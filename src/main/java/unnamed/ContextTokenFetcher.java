/*
 * Runs after a Play services Task completes. When the task yields a RemoteClient, it turns that
 * client into a token string using the context and serialized request held by the ClickTracker2
 * source.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import android.content.Context;

public final class ContextTokenFetcher implements Continuation {
    public final ClickTracker2 source;

    public ContextTokenFetcher(ClickTracker2 source) {
        this.source = source;
    }

    @Override
    public final Object then(Task task) {
        try {
            String token;
            ClickTracker2 source = this.source;
            // A failed task does not throw here; it yields the fixed string "17" in place of a
            // token.
            if (!task.isSuccessful()) {
                return "17";
            }
            RemoteClient client = (RemoteClient) task.getResult();
            Context context = source.context;
            byte[] serializedRequest = source.serializedRequest;
            // The context is wrapped in an ObjectWrapper before it goes to the remote fetchToken
            // call, together with the raw request bytes.
            ObjectWrapper objectWrapper = new ObjectWrapper(context);
            token = client.remote.fetchToken(objectWrapper, serializedRequest);
            return token;
        } catch (Throwable thrown) {
            // Any throwable from the steps above propagates unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
