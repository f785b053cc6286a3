package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Doubly-linked list node that can unlink itself from the list.
 */
public abstract class LinkedListNode<N extends LinkedListNode<N>> {
    public LinkedListNode(N prev) { _prev = prev; }
    /**
     * A null _next marks the tail. The next field may also hold ClosedTokens.closedToken.
     */
    public volatile Object _next = null;
    public volatile Object _prev;

    public final boolean isTail() { return getNext() == null; }

    /**
     * Returns `true` when this node has been removed from the list.
     */
    public abstract boolean isRemoved();

    @SuppressWarnings("unchecked")
    public final N getNext() {
        Object tmp = _next;
        // A closed node reads as having no successor, so isTail is true for it too.
        if (tmp == ClosedTokens.closedToken) return null;
        return (N) tmp;
    }

    /**
     * Unlinks this node by joining its nearest non-removed neighbours,
     * retrying until neither of them has been removed meanwhile.
     */
    @SuppressWarnings("unchecked")
    public final void remove() {
        while (true) {
            LinkedListNode prev = (LinkedListNode) _prev;
            // Walks back past removed nodes. prev may end as null, meaning there is no live
            // predecessor.
            while (prev != null && prev.isRemoved()) // make sure we start from node that is not removed
                prev = (LinkedListNode) prev._prev;

            // remove needs a successor; it cannot unlink the tail.
            LinkedListNode next = getNext();
            Intrinsics.checkNotNull(next);
            while (next.isRemoved()) {
                next = next.getNext();
                Intrinsics.checkNotNull(next);
            }
            // The back link is written first, then the forward link from prev.
            next._prev = prev;
            if (prev != null) prev._next = next;
            // A neighbour removed while the links were written may leave them pointing at a
            // removed node, so the whole join is redone.
            if (next.isRemoved()) continue; // restart from scratch
            if (prev != null && prev.isRemoved()) continue; // restart from scratch
            return;
        }
    }

    /**
     * The field names given to these updaters must match the volatile fields above.
     */
    public static final AtomicReferenceFieldUpdater NEXT_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(LinkedListNode.class, Object.class, "_next");

    public static final AtomicReferenceFieldUpdater PREV_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(LinkedListNode.class, Object.class, "_prev");
}
