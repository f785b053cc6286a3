/*
 * Singleton two-argument Kotlin lambda that accepts an ObservableFormat and an ArgsHolder2 and
 * does nothing else.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Two-argument function that checks both arguments are non-null and always returns Unit.
 */
public final class NoOpPairAction extends Lambda implements TwoArgFunction {
    public static final NoOpPairAction INSTANCE = new NoOpPairAction();

    public NoOpPairAction() {
        // Declares an arity of 2 to the Kotlin Lambda base.
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object itArg) {
        // Wrongly typed arguments throw ClassCastException here, while a null cast succeeds and is
        // then rejected by the checks below.
        ObservableFormat $receiver = (ObservableFormat) receiverArg;
        ArgsHolder2 it = (ArgsHolder2) itArg;
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }
}
