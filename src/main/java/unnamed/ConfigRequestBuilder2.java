package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * Loads the newsfeed config of a NewsfeedDataSource load (FeedConfigLoader): from the stored
 * response when there is one, else from the network.
 */
public class ConfigRequestBuilder2 extends CachedPublisherLoader {
    public static final String[] INT_KEYS = {"duration_threshold", "percent_threshold"};
    public static final String[] FLAG_KEYS = {"enable_local_push", "enable_native_push", "enable_comments",
            "enable_video_theater", "enable_news_bar", "enable_insta_clips"};

    public final ConfigHttpFactory.Client requester;
    public final BackgroundExecutor dataRefresher;

    public ConfigRequestBuilder2(ConfigHttpFactory.Client requester, ConfigItem config, BackgroundExecutor dataRefresher) {
        super(requester, config, dataRefresher);
        this.requester = requester;
        this.dataRefresher = dataRefresher;
    }

    /**
     * Stores the feature settings a config response carries, under the keys the repository reads
     * them back with, and hands the stored settings to the load.
     */
    public void processResponse(JSONObject json, NewsfeedDataSource.LoadCallback callback) {
        SharedPreferences.Editor editor = AppContext.context
                .getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE).edit();
        for (String key : INT_KEYS) {
            if (json.has(key)) {
                editor.putInt(key, json.optInt(key, -1));
            }
        }
        for (String key : FLAG_KEYS) {
            if (json.has(key)) {
                editor.putBoolean(key, json.optBoolean(key));
            }
        }
        editor.apply();
        JSONObject notInterested = json.optJSONObject("not_interested");
        JSONObject report = json.optJSONObject("report");
        NewsFeedRepository repository = callback.source.repository;
        if (notInterested != null || report != null) {
            repository.saveReasonMaps(notInterested == null ? null : ReasonMapCodec.parseItemMap(notInterested),
                    report == null ? null : ReasonMapCodec.parseItemMap(report));
        }
        callback.deliver(repository.getFeatureSettings());
    }
}
