package unnamed;

import java.util.List;

/**
 * An in-house ad that sends its own impression and click trackers, each stamped with the time
 * (VideoAdView).
 */
public abstract class TrackingAdClickHandler extends AdClickHandler {
    public List<String> impressionTrackers;
    public List<String> clickTrackers;
    public String clickTarget;

    public TrackingAdClickHandler(String impressionUrl, String clickUrl, String adUnitId, String mediaUrl,
                                  String previewUrl, String iconUrl, boolean isInterstitial, String adId,
                                  AdPlacement options, MessageConfig messageConfig) {
        super(impressionUrl, clickUrl, adUnitId, mediaUrl, previewUrl, iconUrl, isInterstitial, adId,
                options, messageConfig);
    }

    /** Sends each tracker URL with the current time under the given query parameter. */
    public void sendTracking(List<String> urls, String timeParam) {
        if (urls == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (String url : urls) {
            String stamped = url + (url.indexOf('?') < 0 ? '?' : '&') + timeParam + "=" + now;
            AppContext.getAdsExecutor().dispatchRequest(stamped, null, FetchMode.NETWORK);
        }
    }
}
