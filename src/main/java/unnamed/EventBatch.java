package unnamed;

/** Sends an ad's tracker URLs for one event through the ad SDK's loader. */
public class EventBatch {
    public int count;

    public void add(String url, TrackingEvent event) {
        AdsSdk.Holder.instance.loader.track(url, event);
        count++;
    }
}
