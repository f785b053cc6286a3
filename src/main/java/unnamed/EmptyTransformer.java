/*
 * A two-argument Kotlin lambda, shared through INSTANCE, that takes an ObservableFormat receiver
 * and an ArgsHolder2 and answers with the app's executors.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
public final class EmptyTransformer extends Lambda implements TwoArgFunction {
    public static final EmptyTransformer INSTANCE = new EmptyTransformer();

    public EmptyTransformer() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        ObservableFormat observableFormat = (ObservableFormat) obj;
        // Kotlin's null checks throw if either argument is null, before any result is produced.
        Intrinsics.checkNotNullParameter(observableFormat,  "$receiver");
        Intrinsics.checkNotNullParameter((ArgsHolder2) obj2,  "it");
        // Both arguments are checked and then ignored. The result is always AppContext.getExecutors().
        return AppContext.getExecutors();
    }
}
