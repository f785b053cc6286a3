package unnamed;

/**
 * Decides what happens with the streams a server pushes on an HTTP/2 connection.
 */
public interface PushObserver {

    /** Takes no pushed stream: each one is reset with CANCEL. */
    final class Cancel implements PushObserver {
    }
}
