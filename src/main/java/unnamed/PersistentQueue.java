/*
 * Loads strings saved in shared preferences under one key, stored as a single separator-joined
 * value, into an in-memory deque. load builds the queue and fills the deque while holding the
 * deque's lock. The executor and the dirty flag are kept for callers and are not used during
 * loading.
 */
package unnamed;

import android.content.SharedPreferences;
import android.support.annotation.LoggingProperties;
import android.text.TextUtils;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Queue of strings kept in shared preferences under one key, joined by a separator.
 */
public final class PersistentQueue {
   public final SharedPreferences preferences;
   public final String key;
   public final String separator;
   public final Executor executor;
   public final ArrayDeque<String> pendingKeys = new ArrayDeque<>();
   public boolean dirty = false;

   public PersistentQueue(SharedPreferences preferences, String key, String separator, Executor executor) {
      this.preferences = preferences;
      this.key = key;
      this.separator = separator;
      this.executor = executor;
   }

   public static PersistentQueue load(SharedPreferences preferences, String key, String separator, Executor executor) {
      PersistentQueue queue = new PersistentQueue(preferences, key, separator, executor);
      ArrayDeque<String> lock = queue.pendingKeys;
      // The deque itself is the lock, so any other code touching pendingKeys must synchronize on
      // it too.
      synchronized(lock) {
         queue.pendingKeys.clear();
         String stored = queue.preferences.getString(queue.key, "");
         // Parsing happens only if the stored value contains the separator. "a,b" with "," loads a
         // and b, but a lone "a" loads nothing.
         if(!TextUtils.isEmpty(stored) && stored.contains(queue.separator)) {
            // String.split treats the separator as a regular expression. The limit of -1 keeps
            // trailing empty pieces, and the loop below drops them; "a,b," gives a and b.
            String[] parts = stored.split(queue.separator, -1);
            if(parts.length == 0) {
               LoggingProperties.DisableLogging();
            }

            for(String part : parts) {
               if(!TextUtils.isEmpty(part)) {
                  queue.pendingKeys.add(part);
               }
            }
         }

         return queue;
      }
   }
}
