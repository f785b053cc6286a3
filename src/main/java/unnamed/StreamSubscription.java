package unnamed;

/**
 * One observer's subscription to the updates of a feed stream.
 */
public final class StreamSubscription {
    public final UpdateTask<? extends BaseMediaItem> stream;
    public final StreamObserver observer;

    public StreamSubscription(UpdateTask<? extends BaseMediaItem> stream, StreamObserver observer) {
        this.stream = stream;
        this.observer = observer;
    }

    public void onUpdated() {
        observer.onStreamUpdated(stream);
    }
}
