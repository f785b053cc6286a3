/*
 * A two-argument Kotlin lambda, shared through INSTANCE, that null-checks both arguments and
 * returns a new CountdownTicker built from 60000, 1 and TimeUnit.SECONDS; both casts fail on other
 * argument types.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Lambda;

public final class CacheTtlFunction extends Lambda implements TwoArgFunction {
    public static final CacheTtlFunction INSTANCE = new CacheTtlFunction();

    public CacheTtlFunction() {
        // Kotlin's Lambda takes the arity, here two, to match invoke's two parameters.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object it) {
        ObservableFormat observableFormat = (ObservableFormat) receiver;
        ArgsHolder2 func2 = (ArgsHolder2) it;
        NullChecks.checkParameter(observableFormat, "$receiver");
        NullChecks.checkParameter(func2, "it");
        return new CountdownTicker(60000L, 1L, TimeUnit.SECONDS);
    }
}
