/*
 * Forms a chain: each node holds the element added last and, on its left, the older context.
 * Lookups and removal walk from the newest element towards the oldest. fold visits elements from
 * oldest to newest. Equality ignores order: two contexts are equal when they have the same number
 * of elements and each element of one is found in the other.
 */
package unnamed;

import java.io.Serializable;

/**
 * A context of two or more elements: the context on the left and the element added last.
 */
public final class CombinedContext implements CoroutineContext, Serializable {
    public final CoroutineContext left;
    public final CoroutineContext.Element element;

    public CombinedContext(CoroutineContext left, CoroutineContext.Element element) {
        this.left = left;
        this.element = element;
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        // Walks the chain in a loop rather than by recursion; the first node whose left is not
        // combined ends the walk by asking that left directly.
        CombinedContext cur = this;
        while (true) {
            E found = cur.element.get(key);
            if (found != null) {
                return found;
            }
            CoroutineContext next = cur.left;
            if (next instanceof CombinedContext) {
                cur = (CombinedContext) next;
            } else {
                return next.get(key);
            }
        }
    }

    @Override
    public <R> R fold(R initial, TwoArgFunction<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        // Folding the left side first means the operation sees the oldest element first and this
        // node's element last.
        return operation.invoke(left.fold(initial, operation), element);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        // This element holds the key, so dropping it leaves only the older context.
        if (element.get(key) != null) {
            return left;
        }
        CoroutineContext newLeft = left.minusKey(key);
        // The same left back means the key was not found, so this context is returned unchanged.
        if (newLeft == left) {
            return this;
        }
        // When the left side has shrunk to the empty context, the element alone is the result,
        // without a wrapping node.
        return newLeft == EmptyContext.INSTANCE ? element : new CombinedContext(newLeft, element);
    }

    private int size() {
        // Starts at 2 for this node's element and the leftmost, non-combined context; each further
        // combined left adds one.
        int size = 2;
        CombinedContext cur = this;
        while (cur.left instanceof CombinedContext) {
            cur = (CombinedContext) cur.left;
            size++;
        }
        return size;
    }

    private boolean contains(CoroutineContext.Element e) {
        return e.equals(get(e.getKey()));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Unequal sizes rule out equality before any element is compared.
        if (!(other instanceof CombinedContext) || ((CombinedContext) other).size() != size()) {
            return false;
        }
        CombinedContext that = (CombinedContext) other;
        CombinedContext cur = this;
        while (true) {
            if (!that.contains(cur.element)) {
                return false;
            }
            if (cur.left instanceof CombinedContext) {
                cur = (CombinedContext) cur.left;
            } else {
                // The leftmost context is taken as a single element and must also be found in the
                // other context.
                return that.contains((CoroutineContext.Element) cur.left);
            }
        }
    }

    @Override
    public int hashCode() {
        // A sum does not depend on order, so contexts that are equal but built in a different
        // order get the same hash.
        return left.hashCode() + element.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        // A length above 1 means something follows the opening bracket, so a separator is needed;
        // elements appear oldest first.
        fold(sb, (TwoArgFunction<StringBuilder, CoroutineContext.Element, StringBuilder>) (acc, e) -> {
            if (acc.length() > 1) {
                acc.append(", ");
            }
            return acc.append(e);
        });
        return sb.append(']').toString();
    }
}
