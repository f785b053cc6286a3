/*
 * Coroutine that resumes a thread blocked on it. On resume it unparks that thread unless the call
 * already runs on it, and it always reports blocking dispatch.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

public final class ThreadBlockingCoroutine<T> extends CoroutineBase<T> {

    public final Thread blockedThread;

    public final ThreadEventLoop eventLoop;

    public ThreadBlockingCoroutine(ExecutionContext parentContext, Thread blockedThread, ThreadEventLoop eventLoop) {
        super(parentContext, true);

        this.blockedThread = blockedThread;
        this.eventLoop = eventLoop;
    }

    @Override
    public void unparkOnResume(Object state) {
        // Resuming on the blocked thread itself needs no unpark.
        if (!ObjectChecks.areEqual(Thread.currentThread(), this.blockedThread)) {
            LockSupport.unpark(blockedThread);
        }
    }

    @Override
    public boolean isBlockingDispatch() {
        return true;
    }

}
