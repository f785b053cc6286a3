package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that calls invoke() on its source and passes the result to a check with the message
 * "invoke(...)".
 */
public final class ForwardingRunnable2 implements Runnable {
    public final Function0 source;

    public ForwardingRunnable2(Function0 source) {
        this.source = source;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Intrinsics.checkNotNullExpressionValue(this.source.invoke(), "invoke(...)");
    }
}
