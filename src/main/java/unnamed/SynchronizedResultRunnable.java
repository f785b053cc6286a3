/*
 * Flushes the owner's session, stores a query result from the process info for that session's
 * config in a shared AtomicReference, and wakes one thread waiting on that reference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SynchronizedResultRunnable implements Runnable {
   public final AtomicReference result;
   public final ResultOwner owner;


   public final void run() {
      synchronized (this.result) {
         try {
            AtomicReference result = this.result;
            ProcessInfo processInfo = this.owner.context.processInfo;
            Session session = this.owner.getSession();
            session.flush();
            result.set(processInfo.query(session.config, Constants.QUERY_KEY));
         } finally {
            // Placed in finally so a waiter wakes even if the flush or query throws; notify has to
            // run while holding the reference's monitor, which is why it sits inside the
            // synchronized block.
            this.result.notify();
         }
      }
   }

   public SynchronizedResultRunnable(ResultOwner owner, AtomicReference result) {
      this.owner = owner;
      this.result = result;
   }
}
