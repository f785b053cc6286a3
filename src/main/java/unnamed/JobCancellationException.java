/*
 * A CancellationException that carries the cancelled Job. Equality and hashing combine message,
 * job and cause, and toString appends the job. No stack trace is recorded.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException {
    public final Job job;

    public JobCancellationException(String message, Throwable cause, Job job) {
        super(message);
        this.job = job;
        // super(message) leaves the cause unset, so initCause can be called here once. A null
        // cause is simply not recorded.
        if (cause != null) {
            super.initCause(cause);
        }

    }

    @Override
    public boolean equals(Object other) {
        // The same instance is always equal. Otherwise the other object must be this class with
        // equal message, job and cause.
        if (other != this) {
            if (other instanceof JobCancellationException) {
                if (!Intrinsics.areEqual(((JobCancellationException) other).getMessage(), this.getMessage()) || !Intrinsics.areEqual(((JobCancellationException) other).job, this.job) || !Intrinsics.areEqual(((JobCancellationException) other).getCause(), this.getCause())) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    // The stack trace is left empty on purpose.
    @Override
    public Throwable fillInStackTrace() {
        // The empty trace is set directly, without calling super.fillInStackTrace, so no frames
        // are ever captured.
        this.setStackTrace(new StackTraceElement[0]);
        return (Throwable) this;
    }

    @Override
    public int hashCode() {
        String message = this.getMessage();
        // hashCode requires a non-null message, because checkNotNull throws first and the null
        // branch on the next line is never reached.
        Intrinsics.checkNotNull(message);
        // The job must be non-null here, since its hashCode is called directly.
        int result = (message != null ? message.hashCode() : 0) * 31 + this.job.hashCode();
        result = 31 * result + (this.getCause() != null ? this.getCause().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return super.toString() + "; job=" + this.job;
    }


}
