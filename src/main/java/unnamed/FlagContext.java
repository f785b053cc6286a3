package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The flag values that Flag.get() reads: set once the values are loaded, empty until then.
 */
public final class FlagContext {
    public static final AtomicReference<FlagValues> current = new AtomicReference<>();

    private FlagContext() {
    }
}
