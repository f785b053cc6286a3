package unnamed;

/**
 * A queue that an operator can fuse with, and dispose of. requestFusion asks for a fusion mode
 * (a mask of synchronous, asynchronous and boundary flags) and answers the mode granted, 0 for
 * none.
 */
public interface QueueDisposable<T> extends FusedQueue<T>, Disposable {
    int requestFusion(int mode);
}
