/*
 * Singleton two-argument Kotlin lambda. Before the null checks run, it casts its arguments to
 * ObservableFormat and ArgsHolder2, so a wrong argument type fails with ClassCastException first.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Checks that both arguments are non-null, then ignores them and always returns AppContext.getBrowserContext().
 */
public final class EmptyCallback extends Lambda implements TwoArgFunction {
    public static final EmptyCallback INSTANCE = new EmptyCallback();

    public EmptyCallback() {
        // The 2 is the arity handed to Kotlin's Lambda base class.
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ObservableFormat receiver = (ObservableFormat) o;
        ArgsHolder2 event = (ArgsHolder2) o1;
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(event, "it");
        return AppContext.getBrowserContext();
    }
}
