/*
 * One-argument Kotlin function that cancels the held task whenever invoked and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CancelOnError extends Lambda implements Function1 {
    public final CancellableTask job;

    public CancelOnError(CancellableTask job) {
        super(1);
        this.job = job;
    }

    @Override
    public Object invoke(Object argument) {
        // A non-Throwable argument fails this cast with ClassCastException, so cancel is not
        // reached.
        Throwable cause = (Throwable) argument;
        this.job.cancel();
        return Unit.INSTANCE;
    }
}
