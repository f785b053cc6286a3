package unnamed;

/**
 * Watches the stream of one feed key: each update of the stream is recorded as the feed's last
 * update time for that key.
 */
public final class StreamObserver {
    public final AccountKey key;

    public StreamObserver(AccountKey key) {
        this.key = key;
    }

    public void onStreamUpdated(UpdateTask<? extends BaseMediaItem> stream) {
        key.account.saveUpdateTime(key);
    }
}
