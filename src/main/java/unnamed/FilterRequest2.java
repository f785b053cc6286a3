/*
 * A stateless two-argument function, shared through INSTANCE, whose arguments pass only a null and
 * type check before it returns AppContext's permission manager.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Registry definition that answers with the app's permission manager. */
public final class FilterRequest2 extends Lambda implements TwoArgFunction {
    public static final FilterRequest2 INSTANCE = new FilterRequest2();

    public FilterRequest2() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The casts throw ClassCastException on a wrong argument type, and the null checks name
        // the argument that failed.
        Intrinsics.checkNotNullParameter((ObservableFormat) obj, "$receiver");
        Intrinsics.checkNotNullParameter((ArgsHolder2) obj2, "it");
        return AppContext.getPermissionManager();
    }
}
