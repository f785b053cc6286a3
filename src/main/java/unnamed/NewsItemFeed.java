package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** The feed a news item comes from (FeedSource is the feed list of a page). */
public class NewsItemFeed {
    public final String name;
    public final String link;
    public final String origin;
    public final int typeId;

    public NewsItemFeed(String name, String link, String origin, int typeId) {
        this.name = name;
        this.link = link;
        this.origin = origin;
        this.typeId = typeId;
    }

    /** The link is required; a feed without one throws JSONException. */
    public static NewsItemFeed fromJson(JSONObject json) throws JSONException {
        return new NewsItemFeed(json.optString("name"), json.getString("link"), json.optString("origin"),
                json.optInt("type_id"));
    }
}
