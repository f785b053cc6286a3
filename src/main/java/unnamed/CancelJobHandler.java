/*
 * A Kotlin one-argument function that cancels the wrapped task each time it is invoked and returns
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CancelJobHandler extends Lambda implements Function1 {
    public final CancellableTask job;

    public CancelJobHandler(CancellableTask job) {
        super(1);
        this.job = job;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is cast to Throwable and then not used.
        Throwable th = (Throwable) obj;
        this.job.cancel();
        return Unit.INSTANCE;
    }
}
