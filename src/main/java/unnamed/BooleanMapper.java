/*
 * Casts its input to Boolean; null or other types throw.
 */
package unnamed;

import androidx.arch.core.util.Function;

public final class BooleanMapper<I, O> implements Function {
    @Override
    public final Object apply(Object value) {
        return ((Boolean) value).booleanValue();
    }
}
