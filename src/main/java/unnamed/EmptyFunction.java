/*
 * A shared two-argument function that only null-checks its arguments and then returns
 * AppContext.provideInstance().
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmptyFunction extends Lambda implements nr9 {
    public static final EmptyFunction INSTANCE = new EmptyFunction();

    public EmptyFunction() {
        super(2);
    }

    @Override
    public final Object x(Object receiver, Object other) {
        // The cast runs before the null check, so an argument that is not an oaa fails with
        // ClassCastException.
        oaa args = (oaa) other;

        Intrinsics.checkNotNullParameter((taa) receiver, "$receiver");
        Intrinsics.checkNotNullParameter(args, "");
        return AppContext.provideInstance();
    }
}
