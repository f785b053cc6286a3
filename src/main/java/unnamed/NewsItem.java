/*
 * Immutable model of a news article, built from a JSON object by fromJson, which returns null
 * instead of throwing when the object does not have the expected shape.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsItem {
    public final NamedValue2 logo;
    public final String id;
    public final String title;
    public final String summary;
    public final String streamUrl;
    public final String section;
    public final String pubDate;
    public final NewsItemFeed source;
    public final AnnotationList highlights;

    public NewsItem(
            String id,
            String title,
            NamedValue2 logo,
            String summary,
            String streamUrl,
            String type, // not stored
            String section,
            String pubDate,
            NewsItemFeed source,
            AnnotationList highlights) {
        this.id = id;
        this.title = title;
        this.logo = logo;
        this.summary = summary;
        this.streamUrl = streamUrl;
        this.section = section;
        this.pubDate = pubDate;
        this.source = source;
        this.highlights = highlights;
    }

    public static NewsItem fromJson(JSONObject json) {
        try {
            JSONObject imageJson = json.getJSONObject("image");
            NamedValue2 image = null;
            // The image needs url, width and height; if any of them is missing, image stays null
            // and the method returns null.
            try {
                image = new NamedValue2(
                        imageJson.getString("url"),
                        imageJson.getInt("width"),
                        imageJson.getInt("height")
                );
            } catch (JSONException ignored) {
            }
            if (image != null) {
                // Each getString and getJSONObject call here is required, so a missing field
                // throws JSONException, which becomes a null result. Only annotations is optional,
                // and optJSONArray passes null when it is absent. The type field must exist but is
                // not kept, and the JSON names category, url and date_published map to section,
                // streamUrl and pubDate.
                return new NewsItem(
                        json.getString("id"),
                        json.getString("title"),
                        image,
                        json.getString("summary"),
                        json.getString("url"),
                        json.getString("type"),
                        json.getString("category"),
                        json.getString("date_published"),
                        NewsItemFeed.fromJson(json.getJSONObject("feed")),
                        AnnotationList.fromJson(json.optJSONArray("annotations")));
            }
        } catch (JSONException ignored) {
        }
        return null;
    }
}
