/*
 * Serializable optional value: of rejects null with a NullPointerException and wraps any other
 * value in a PresentValue.
 */
package unnamed;

import java.io.Serializable;

public abstract class Maybe<T> implements Serializable {

    public static <T> Maybe<T> of(final T value) {
        if (value == null)
            throw new NullPointerException();
        return new PresentValue<>(value);
    }

    public abstract boolean isPresent();

    public abstract T get();

}
