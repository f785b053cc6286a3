/*
 * Runnable that calls a Kotlin Function0 and checks that the result is not null, throwing if it
 * is; the value itself is discarded.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class InvokeTask implements Runnable {

    public final Function0 subscriber;

    public InvokeTask(Function0 subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void run() {
        Object result = this.subscriber.invoke();
        Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
    }
}
