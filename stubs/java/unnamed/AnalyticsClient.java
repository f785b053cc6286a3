package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for the analytics SDK's client (the SDK is not on Maven Central): it runs its work on
 * one background thread and keeps whether collection is enabled; no event leaves the device.
 */
public final class AnalyticsClient {
    public final Executor executor = Executors.newSingleThreadExecutor();
    public volatile Boolean collectionEnabled;
}
