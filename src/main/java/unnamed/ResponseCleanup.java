package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What the interceptor's response bridge runs before it hands on a result: the bridged request
 * holds nothing of its own to release, so there is nothing to do.
 */
public final class ResponseCleanup implements Function0<Unit> {
    public static final ResponseCleanup instance = new ResponseCleanup();

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
