package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The video details of a news article (its "video_info" object): length, frame size, file size,
 * container format, resolution label and the URL of a short preview clip.
 */
public final class VideoInfo2 {
    public final long duration;
    public final int width;
    public final int height;
    public final long size;
    public final String format;
    public final String resolution;
    public final String previewUrl;

    public VideoInfo2(long duration, int width, int height, long size, String format, String resolution, String previewUrl) {
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.size = size;
        this.format = format;
        this.resolution = resolution;
        this.previewUrl = previewUrl;
    }

    /** A video without a positive duration is refused; the other values may be absent. */
    public static VideoInfo2 fromJson(JSONObject json) throws JSONException {
        long duration = json.getLong("duration");
        if (duration <= 0) {
            throw new JSONException("invalid duration");
        }
        String format = json.optString("format", null);
        String resolution = json.optString("resolution", null);
        String previewUrl = json.optString("preview_url", null);
        return new VideoInfo2(duration, json.optInt("width"), json.optInt("height"), json.optLong("size"),
                format == null || format.isEmpty() ? null : format,
                resolution == null || resolution.isEmpty() ? null : resolution,
                previewUrl == null || previewUrl.isEmpty() ? null : previewUrl);
    }
}
