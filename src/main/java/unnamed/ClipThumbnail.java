package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * An image of the clips feed as the server describes it: where to load it from and its size in
 * pixels (0 when not given).
 */
public class ClipThumbnail {
    public final String url;
    public final int width;
    public final int height;

    public ClipThumbnail(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    /** Null for a missing object or one without a url, so that callers can reject it. */
    public static ClipThumbnail fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        String url = json.optString("url");
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return new ClipThumbnail(url, json.optInt("width"), json.optInt("height"));
    }
}
