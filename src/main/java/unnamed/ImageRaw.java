package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One image of a news article as the feed sends it (an entry of the article's "images" array): its
 * kind ("normal", "gif" or "mp4"), the image URL, a thumbnail and a preview URL (the latter two
 * for animated kinds), a title and the pixel size.
 */
public final class ImageRaw {
    public final String type;
    public final String url;
    public final String thumbUrl;
    public final String previewUrl;
    public final String title;
    public final int width;
    public final int height;

    public ImageRaw(String type, String url, String thumbUrl, String previewUrl, String title, int width, int height) {
        this.type = type;
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.previewUrl = previewUrl;
        this.title = title;
        this.width = width;
        this.height = height;
    }

    /** An image without a type is refused; absent URLs and title read as null, sizes as 0. */
    public static ImageRaw fromJson(JSONObject json) throws JSONException {
        String type = json.getString("type");
        return new ImageRaw(type, optNonEmpty(json, "url"), optNonEmpty(json, "thumb_url"),
                optNonEmpty(json, "preview_url"), optNonEmpty(json, "title"),
                json.optInt("width"), json.optInt("height"));
    }

    private static String optNonEmpty(JSONObject json, String key) {
        String value = json.optString(key, null);
        return value == null || value.isEmpty() ? null : value;
    }
}
