/*
 * Singleton zero-argument Kotlin function whose invoke always returns null.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NullValueSupplier extends Lambda<Void> implements Function0<Void> {
    public static final NullValueSupplier INSTANCE = new NullValueSupplier();

    public NullValueSupplier() {
        // Declares an arity of 0 to the Kotlin Lambda base.
        super(0);
    }

    @Override
    public final Void invoke() {
        return null;
    }
}
