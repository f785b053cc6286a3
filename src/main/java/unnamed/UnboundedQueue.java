/*
 * Linked queue with a dummy head node. A producer swaps its new node into tail atomically and only
 * then links the old tail to it. poll advances head with plain lazy sets and no compare-and-set,
 * so it expects one consumer at a time. Because the link is written after the swap, poll can see
 * tail moved before the link is visible, and it spins until the link appears.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class UnboundedQueue<T> implements BlockingPollQueue<T> {

    public static final class Node<E> extends AtomicReference<Node<E>> {

        public E value;

        public Node() {
        }

        public Node(E val) {
            this.value = val;
        }
    }

    public final AtomicReference<Node<T>> tail;

    public final AtomicReference<Node<T>> head;

    public UnboundedQueue() {
        tail = new AtomicReference<>();
        head = new AtomicReference<>();
        Node<T> node = new Node<>();
        head.lazySet(node);
        tail.getAndSet(node);
    }

    @Override
    public void clear() {
        // Polls until a poll returns null or the queue reads as empty.
        while (poll() != null && !isEmpty()) {
        }
    }

    @Override
    public boolean isEmpty() {
        // Empty when head and tail point to the same node, as with the single dummy node at
        // construction.
        return head.get() == tail.get();
    }

    @Override
    public boolean offer(T value) {
        if (value == null) {
            throw new NullPointerException("Null is not a valid element");
        }
        final Node<T> nextNode = new Node<>(value);
        // The swap claims the tail slot. The old node's link is written next, so briefly the old
        // node points to nothing.
        final Node<T> oldNode = tail.getAndSet(nextNode);
        oldNode.lazySet(nextNode);
        return true;
    }

    @Override
    public T poll() {
        Node<T> oldNode = head.get();
        // The node after head holds the next value. It becomes the new dummy once its value is
        // taken and cleared.
        Node<T> newNode = oldNode.get();
        if (newNode != null) {
            T newValue = newNode.value;
            newNode.value = null;
            head.lazySet(newNode);
            return newValue;
        }

        // tail has moved but the producer's link is not yet visible, so poll spins until it is.
        if (oldNode != tail.get()) {
            while (true) {
                newNode = oldNode.get();
                if (newNode != null) {
                    break;
                } // Wait for newNode to be available
            }
            T newValue = newNode.value;
            newNode.value = null;
            head.lazySet(newNode);
            return newValue;
        }
        return null;
    }
}
