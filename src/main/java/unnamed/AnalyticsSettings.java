package unnamed;

/**
 * Switches the analytics client's data collection on or off.
 */
public class AnalyticsSettings {
    public final AnalyticsClient client;

    public AnalyticsSettings(AnalyticsClient client) {
        this.client = client;
    }

    public void setEnabled(boolean enabled) {
        client.executor.execute(new SetCollectionEnabledTask(client, enabled));
    }
}
