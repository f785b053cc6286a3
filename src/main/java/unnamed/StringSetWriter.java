/*
 * Runnable that saves a persistent queue's pending keys to shared preferences as one string, each
 * key followed by the separator, under the queue's key.
 */
package unnamed;

import android.content.SharedPreferences;

public final class StringSetWriter implements Runnable {
    public final PersistentQueue queue;

    public StringSetWriter(PersistentQueue persistentQueue) {
        this.queue = persistentQueue;
    }

    @Override
    public final void run() {
        PersistentQueue persistentQueue = this.queue;
        Object lock = persistentQueue.pendingKeys;
        // The pendingKeys lock is held for the whole build and commit. Example: keys a and b with
        // separator ; give "a;b;".
        synchronized (lock) {
            SharedPreferences.Editor edit = persistentQueue.preferences.edit();
            String key = persistentQueue.key;
            StringBuilder stringBuilder = new StringBuilder();
            for (String pendingKey : persistentQueue.pendingKeys) {
                stringBuilder.append(pendingKey);
                stringBuilder.append(persistentQueue.separator);
            }
            edit.putString(key, stringBuilder.toString()).commit();
        }
    }
}
