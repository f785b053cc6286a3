/*
 * Singleton Kotlin predicate that returns a boxed Boolean telling whether its single argument is
 * null.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IsNullFunction extends Lambda implements Function1 {
    public static final IsNullFunction INSTANCE = new IsNullFunction();

    public IsNullFunction() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        return value == null;
    }
}
