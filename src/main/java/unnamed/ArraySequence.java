package unnamed;

import java.util.Iterator;

/**
 * Exposes an array as an rt9. The constructor keeps the caller's array without copying it.
 */
public final class ArraySequence implements rt9 {

    public final Object[] array;

    public ArraySequence(Object[] array) {
        this.array = array;
    }

    @Override
    public Iterator iterator() {
        es9.e(array, "array");
        return new vr9<>(array);
    }
}
