/*
 * Stateless Kotlin lambda of arity 2, shared through INSTANCE. invoke casts its arguments to
 * ObservableFormat and ArgsHolder2, so a mismatched type throws ClassCastException, and a null
 * argument fails the Kotlin non-null checks.
 */
package unnamed;

import com.opera.android.custom_views.AsyncImageView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Two-argument function that ignores both inputs and returns the default drawable factory.
 */
public final class ResultLambda extends Lambda implements TwoArgFunction {

    public static final ResultLambda INSTANCE = new ResultLambda();

    public ResultLambda() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object argument) {
        ObservableFormat scope = (ObservableFormat) receiver;
        ArgsHolder2 parameters = (ArgsHolder2) argument;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return AsyncImageView.DEFAULT_FACTORY;
    }
}
