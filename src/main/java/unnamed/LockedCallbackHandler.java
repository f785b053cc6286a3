/*
 * Runs BaseTask messages on the looper thread under TaskHandler's lock, skipping any task whose
 * expectedState no longer matches currentState. For what 2, it rethrows the RuntimeException
 * carried in obj on this thread; other codes are ignored.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;

public final class LockedCallbackHandler extends LooperHandler2 {
   public final TaskHandler owner;

   public LockedCallbackHandler(TaskHandler owner, Looper looper) {
      super(looper);
      this.owner = owner;
   }

   @Override
   public final void handleMessage(Message message) {
      int what = message.what;
      if(what != 1) {
         if(what == 2) {
            RuntimeException exception = (RuntimeException)message.obj;
            throw exception;
         }
      } else {
         BaseTask task = (BaseTask)message.obj;
         TaskHandler handler = this.owner;
         if(task == null) {
            throw null;
         }

         // The null check runs before locking. The finally block releases the lock both on the
         // early return and when the task throws.
         handler.lock.lock();

         try {
            // Skips tasks queued for a state that is no longer current
            if(handler.currentState != task.expectedState) {
               return;
            }

            task.run();
         } finally {
            handler.lock.unlock();
         }

      }
   }
}
