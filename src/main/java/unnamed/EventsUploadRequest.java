/*
 * Turns one upload's experiments and four event lists into a single JSON text when the request is
 * built, and keeps it with the uploader, session and realtime flag that travel with it. The body
 * is fixed once built, so later changes to the map or lists do not reach it.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * One upload of the news feed's logged events: the experiments and the four event batches, under
 * the keys the logger saves them with.
 */
public class EventsUploadRequest {
    public final ConfigHttpFactory.Uploader uploader;
    public final ConfigItem session;
    public final boolean realtime;
    public final String body;

    public EventsUploadRequest(ConfigHttpFactory.Uploader uploader, ConfigItem session, boolean realtime,
                               Map<String, String> experiments, List<NewsFeedEventLogger.NewsFeedEvent> events,
                               List<NewsFeedEventLogger.NewsFeedEvent> videoEvents,
                               List<NewsFeedEventLogger.NewsFeedEvent> clipEvents,
                               List<NewsFeedEventLogger.NewsFeedEvent> socialEvents) {
        this.uploader = uploader;
        this.session = session;
        this.realtime = realtime;
        JSONObject json = new JSONObject();
        try {
            // Each list becomes an array under its own key, even when the list is empty, which
            // writes as [].
            json.put("experiments", new JSONObject(experiments));
            json.put("events", toJson(events));
            json.put("video_events", toJson(videoEvents));
            json.put("clip_events", toJson(clipEvents));
            json.put("social_events", toJson(socialEvents));
        } catch (JSONException e) {
            // The body keeps the fields written before the failure.
        }
        this.body = json.toString();
    }

    /**
     * Keeps the list's order. Each event writes its own fields into a fresh object, and an empty
     * list gives an empty array.
     */
    public static JSONArray toJson(List<NewsFeedEventLogger.NewsFeedEvent> events) throws JSONException {
        JSONArray array = new JSONArray();
        for (NewsFeedEventLogger.NewsFeedEvent event : events) {
            JSONObject json = new JSONObject();
            event.toJson(json);
            array.put(json);
        }
        return array;
    }
}
