/*
 * Adapts a Kotlin Function0 to Runnable: run invokes the function and checks that its result is
 * not null.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CallableRunnable implements Runnable {
    public final Function0<?> task;

    public CallableRunnable(Function0<?> task) {
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Intrinsics.checkNotNullExpressionValue(this.task.invoke(), "invoke(...)");
    }
}
