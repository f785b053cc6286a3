/*
 * Runs doWork while holding the shared context lock, skips it if the thread was interrupted, and
 * forwards any RuntimeException as message 2 to the context's task handler so it never escapes
 * run.
 */
package unnamed;

import android.os.Message;

public abstract class GuardedTask implements Runnable {
    public final SignInClient2 taskContext;

    public abstract void doWork();

    public GuardedTask(SignInClient2 context, NotificationCancelTask task) {
        this.taskContext = context;
    }

    @Override
    public void run() {
        this.taskContext.lock.lock();
        try {
            // Thread.interrupted also clears the flag.
            if (!Thread.interrupted()) {
                doWork();
            }
        } catch (RuntimeException e) {
            TaskHandler handler = this.taskContext.taskHandler;
            Message msg = handler.handler.obtainMessage(2, e);
            handler.handler.sendMessage(msg);
        } finally {
            this.taskContext.lock.unlock();
        }
    }
}
