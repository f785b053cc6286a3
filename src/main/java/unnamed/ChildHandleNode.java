/*
 * Links a child job to its parent job: a cancellation passed to invoke is relayed to the child
 * through parentCancelled, and childCancelled reports the child's failure to the job kept by the
 * base node, which the constructor receives as parent.
 */
package unnamed;

import kotlin.Unit;

public final class ChildHandleNode extends JobCancellingNode<JobSupport> implements ChildHandle {

    public final ChildJob childJob;

    public ChildHandleNode(JobSupport parent, ChildJob childJob) {
        super(parent);
        this.childJob = childJob;
    }

    @Override
    public String toString() {
        return "ChildHandle[" + this.childJob + ']';
    }

    @Override
    public void invoke(Throwable cause) {
        this.childJob.parentCancelled(this.job);
    }

    @Override
    public Object invoke(Object p1) {
        // The Object overload lets Kotlin callers use this node as a one-argument function; it
        // casts the argument to Throwable and returns Unit.
        invoke((Throwable) p1);
        return Unit.INSTANCE;
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        return this.job.childCancelled(cause);
    }
}
