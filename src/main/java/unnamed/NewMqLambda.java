/*
 * Two-argument Kotlin lambda, shared as a singleton, that null-checks its receiver and argument
 * and then returns a fresh MqHolder, ignoring both values; super(2) declares the arity.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

public final class NewMqLambda extends Lambda implements TwoArgFunction {
    public static final NewMqLambda INSTANCE = new NewMqLambda();

    public NewMqLambda() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverObject, Object argument) {
        ObservableFormat $receiver = (ObservableFormat) receiverObject;
        ArgsHolder2 it = (ArgsHolder2) argument;
        NullChecks.checkNotNullParameter($receiver, "$receiver");
        NullChecks.checkNotNullParameter(it, "it");
        return new MqHolder<>();
    }
}
