/*
 * Holds a fixed pool of Clearable holders. The factory is called once per slot at construction,
 * and the holders are stored in an ArrayDeque in creation order.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class RequestPool<P extends Clearable> {
    public final ArrayDeque<P> requests;

    public RequestPool(int size, Function0<? extends P> requestHolderFactory) {
        Intrinsics.checkNotNullParameter(requestHolderFactory, "requestHolderFactory");
        // Covers the range 0 to size - 1, so size 3 creates three holders, and size 0 or any
        // negative size creates none. Integer.MIN_VALUE is handled separately because size - 1
        // would overflow to a large positive end.
        Iterable indices = size <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange(0, size - 1);
        ArrayList<P> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
        Iterator iterator = indices.iterator();
        while (iterator.hasNext()) {
            ((IntIterator) iterator).nextInt();
            list.add(requestHolderFactory.invoke());
        }
        this.requests = new ArrayDeque<>(list);
    }
}
