package unnamed;

/**
 * Stand-in for the analytics SDK's task that switches data collection on or off for its client
 * (the SDK is not on Maven Central).
 */
public final class SetCollectionEnabledTask implements Runnable {
    public final AnalyticsClient client;
    public final Boolean enabled;

    public SetCollectionEnabledTask(AnalyticsClient client, Boolean enabled) {
        this.client = client;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        client.collectionEnabled = enabled;
    }
}
