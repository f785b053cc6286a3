/*
 * Task that, when called, writes the timestamp and key through the owner's store writer unless the
 * owner reports it is busy; it always returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

public class DeferredStoreWrite implements Callable {
   public final CrashReporter2 owner;
   public final long timestamp;
   public final String key;

   public DeferredStoreWrite(CrashReporter2 owner, long timestamp, String key) {
      this.owner = owner;
      this.timestamp = timestamp;
      this.key = key;
   }

   @Override
   public Object call() throws Exception {
      if (!this.owner.isBusy()) {
         this.owner.store.writer.write(this.timestamp, this.key);
      }

      return null;
   }
}
