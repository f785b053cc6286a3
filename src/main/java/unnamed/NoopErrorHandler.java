/*
 * Singleton Function1 passed to the subscriber with the null result of a failed load. Invoking it
 * requires a non-null Throwable argument; it throws otherwise and returns Unit on success.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoopErrorHandler extends Lambda implements Function1 {
    public static final NoopErrorHandler INSTANCE = new NoopErrorHandler();

    public NoopErrorHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object object) {
        Intrinsics.checkNotNullParameter((Throwable) object, "it");
        return Unit.INSTANCE;
    }
}
