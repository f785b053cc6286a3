/*
 * Kotlin zero-argument function that returns a new SnackbarMessage on each invoke; INSTANCE is the
 * shared factory.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SnackbarFactory extends Lambda implements Function0 {
    @Override
    public Object invoke() { return new SnackbarMessage(); }

    public static final SnackbarFactory INSTANCE = new SnackbarFactory();

    public SnackbarFactory() {
        super(0);
    }
}
