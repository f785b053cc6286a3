/*
 * Singleton Function1 passed to the subscriber with a loaded bitmap. Its argument must be a
 * non-null Throwable, or invoke throws; it has no other effect and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoopSuccessHandler extends Lambda implements Function1 {
    public static final NoopSuccessHandler INSTANCE = new NoopSuccessHandler();

    public NoopSuccessHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        Throwable it = (Throwable) o;
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }
}
