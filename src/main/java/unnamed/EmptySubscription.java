/*
 * A singleton subscription that does nothing: it always reports empty, polls null and rejects
 * offers. error() uses it to hand a subscriber an immediate failure.
 */
package unnamed;

/**
 * An empty subscription that does nothing.
 */
public enum EmptySubscription implements Subscriber3<Object> {
    INSTANCE;

    @Override
    public void cancel() { }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void clear() {
        // Nothing to do in this state.
    }

    @Override
    public Object poll() {
        return null; // Always empty.
    }

    @Override
    public boolean offer(Object object) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void request(long data) {
        ObjectsUtil.validate(data);
    }

    @Override
    public int resolveIndex(int mode) {
        // Keeps only bit 2 of the requested mode, so 3 gives 2 and 1 gives 0.
        return mode & 2;
    }

    @Override
    public String toString() {
        return "EmptySubscription";
    }

    public static void error(Throwable t, Subscriber2<?> s) {
        // onSubscribe comes first, so the subscriber holds a subscription before it receives the
        // error.
        s.onSubscribe(INSTANCE);
        s.onError(t);
    }
}
