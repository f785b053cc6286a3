package unnamed;

import androidx.core.util.Pair;

/**
 * Two values kept together, read through {@code first} and {@code second}.
 */
public class BinderCallbackPair<F, S> extends Pair<F, S> {
    public BinderCallbackPair(F first, S second) {
        super(first, second);
    }
}
