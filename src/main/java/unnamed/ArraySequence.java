/*
 * Exposes an array through rt9. A null array is accepted by the constructor, but makes iterator()
 * throw before any vr9 is built.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class ArraySequence implements rt9 {

    public final Object[] array;

    public ArraySequence(Object[] array) {
        this.array = array;
    }

    @Override
    public Iterator iterator() {
        Intrinsics.checkNotNullParameter(array, "array");
        return new vr9<>(array);
    }
}
