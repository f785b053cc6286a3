package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Two-argument function that ignores both inputs and returns a new DefaultState.
 */
public final class ResultLambda extends fs9 implements nr9 {

    public static final ResultLambda INSTANCE = new ResultLambda();

    public ResultLambda() {
        super(2);
    }

    @Override
    public Object x(Object receiver, Object argument) {
        taa scope = (taa) receiver;
        oaa parameters = (oaa) argument;
        // The checks use the names reported on failure, "$receiver" and "it".
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new DefaultState(null, null, 3);
    }
}
