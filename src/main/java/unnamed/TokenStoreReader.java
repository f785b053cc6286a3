package unnamed;

import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public final class TokenStoreReader {

    public static WeakReference<TokenStoreReader> instanceRef;

    public final Executor executor;

    public PersistentQueue tokenStore;

    public final SharedPreferences preferences;

    public TokenStoreReader(SharedPreferences preferences, Executor executor) {
        this.executor = executor;
        this.preferences = preferences;
    }

    /**
     * Peeks without removing, so repeated calls return the same head token until it is consumed
     * elsewhere; the queue's own lock guards the peek.
     */
    public final synchronized TokenParser readToken() {
        String token;

        PersistentQueue queue = tokenStore;
        synchronized (queue.pendingKeys) {
            token = queue.pendingKeys.peek();
        }
        return TokenParser.parse(token);
    }
}
