/*
 * Singleton two-argument Kotlin lambda that rejects null arguments, then ignores them and returns
 * AppContext.getFileSharer(); arguments of the wrong types fail at the casts with
 * ClassCastException.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmptyReceiverAction extends Lambda implements TwoArgFunction {
    public static final EmptyReceiverAction INSTANCE = new EmptyReceiverAction();

    public EmptyReceiverAction() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        ObservableFormat observableFormat = (ObservableFormat) obj;
        ArgsHolder2 args = (ArgsHolder2) obj2;
        Intrinsics.checkNotNullParameter(observableFormat, "$receiver");
        Intrinsics.checkNotNullParameter(args, "it");
        return AppContext.getFileSharer();
    }
}
