/*
 * When run, resumes the given continuation with Unit directly on the current thread, without
 * dispatching, and passes the job as the dispatcher.
 */
package unnamed;

import kotlin.Unit;

public final class ResumeRunnable implements Runnable {
    public final DiskDispatcher job;
    public final Subscriber<Unit> continuation;

    public ResumeRunnable(DiskDispatcher job, Subscriber<? super Unit> continuation) {
        this.job = job;
        this.continuation = (Subscriber<Unit>) continuation;
    }

    @Override
    public void run() {
        Subscriber<Unit> pending = continuation;
        DiskDispatcher dispatcher = job;
        pending.resumeUndispatched(dispatcher, Unit.INSTANCE);
    }
}
