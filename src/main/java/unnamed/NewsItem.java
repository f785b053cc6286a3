package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsItem {
    public final NamedValue2 image;
    public final String id;
    public final String title;
    public final String summary;
    public final String url;
    public final String category;
    public final String datePublished;
    public final NewsItemFeed feed;
    public final AnnotationList annotations;

    public NewsItem(
            String id,
            String title,
            NamedValue2 image,
            String summary,
            String url,
            String type, // not stored
            String category,
            String datePublished,
            NewsItemFeed feed,
            AnnotationList annotations) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.summary = summary;
        this.url = url;
        this.category = category;
        this.datePublished = datePublished;
        this.feed = feed;
        this.annotations = annotations;
    }

    /**
     * Returns null for any missing or mistyped required field, and also when the image lacks url,
     * width or height, so items without a full image are dropped.
     */
    public static NewsItem fromJson(JSONObject json) {
        try {
            JSONObject imageJson = json.getJSONObject("image");
            NamedValue2 image = null;
            try {
                image = new NamedValue2(
                        imageJson.getString("url"),
                        imageJson.getInt("width"),
                        imageJson.getInt("height")
                );
            } catch (JSONException ignored) {
            }
            if (image != null) {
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
