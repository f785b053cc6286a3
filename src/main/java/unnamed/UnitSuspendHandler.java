package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Flow whose collect returns Unit at once without emitting anything to the collector.
 */
public final class UnitSuspendHandler implements SuspendingFlow2<Object> {
    public static final UnitSuspendHandler INSTANCE;

    static {
        INSTANCE = new UnitSuspendHandler();
    }

    @Override
    public Object collect(final AsyncEmitter<? super Object> collector, final Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
