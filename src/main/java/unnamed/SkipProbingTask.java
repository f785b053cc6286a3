package unnamed;

/**
 * Runs on the main thread when the client starts with proxy probing skipped (after repeated
 * failures): tells the listeners that the proxy is unavailable and lets the queued jobs go out
 * without it.
 */
public class SkipProbingTask implements Runnable {
    public final NetworkClient client;

    public SkipProbingTask(NetworkClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        EventBus.dispatchEvent(new ProxyUnavailableEvent());
        client.drainQueue();
    }
}
