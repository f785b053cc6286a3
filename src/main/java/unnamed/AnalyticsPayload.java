/*
 * Serializes one batch of news feed analytics into a JSON string when constructed, and keeps it
 * with the callback, config and flag it is given. The string holds the device id from config.name,
 * the app version when it can be read, the experiments map, the network type name, and four event
 * arrays that buildEventsArray builds.
 */
package unnamed;

import android.content.pm.PackageInfo;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import unnamed.NewsFeedEventLogger.NewsFeedEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsPayload {

    public final boolean flag;
    public final ConfigItem config;
    public final LoadCallback3 callback;
    public final String json;

    public AnalyticsPayload(LoadCallback3 callback,
                            ConfigItem config,
                            boolean flag,
                            Map<String, String> experiments, List<NewsFeedEvent> events,
                            List<NewsFeedEvent> videoEvents,
                            List<NewsFeedEvent> clipEvents,
                            List<NewsFeedEvent> socialEvents) {
        this.callback = callback;
        this.config = config;
        this.flag = flag;
        JSONObject json = new JSONObject();
        // A JSONException stops the build at that point; json keeps the keys already put and is
        // still turned into the string below.
        try {
            json.put("news_device_id", config.name);
            PackageInfo pkgInfo = SystemUtils.getPackageInfo2(AppContext.context);
            // With no package info the app_version key is left out rather than written empty.
            if (pkgInfo != null) {
                json.put("app_version", pkgInfo.versionName);
            }
            JSONObject expObj = new JSONObject();
            for (Entry<String, String> entry : experiments.entrySet()) {
                expObj.put(entry.getKey(), entry.getValue());
            }
            json.put("experiments", expObj);
            json.put("access_type", MiscUtils.getNetworkTypeName());
            json.put("events", buildEventsArray(events));
            json.put("video_events", buildEventsArray(videoEvents));
            json.put("clip_events", buildEventsArray(clipEvents));
            json.put("social_events", buildEventsArray(socialEvents));
        } catch (JSONException ignored) {
        }
        this.json = json.toString();
    }

    public final JSONArray buildEventsArray(List<NewsFeedEvent> events) throws JSONException {
        JSONArray eventsArr = new JSONArray();
        // A null list throws NullPointerException here, which the constructor's JSONException
        // handler does not catch; an empty list gives an empty array.
        for (NewsFeedEvent event : events) {
            JSONObject eventJson = new JSONObject();
            event.toJson(eventJson);
            eventsArr.put(eventJson);
        }
        return eventsArr;
    }
}
