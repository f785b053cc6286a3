package unnamed;

/**
 * Reads the stored news feed settings off the main thread and hands them to the waiting load
 * on the main thread (null when none were ever stored).
 */
public final class ChannelLoadTask implements Runnable {
    public final NewsfeedDataSource.LoadCallback callback;

    public ChannelLoadTask(NewsfeedDataSource.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ChannelInfo channel = callback.repository().getFeatureSettings();
        MainThread.post(() -> callback.deliver(channel));
    }
}
