package unnamed;

/**
 * The link between a publisher and one subscriber: the subscriber asks for more items through it,
 * or cancels it to get no more.
 */
public interface Subscription {
    /** Asks for n more items (n > 0). */
    void request(long n);

    /** Asks the publisher to stop sending items and to free its resources. */
    void cancel();
}
