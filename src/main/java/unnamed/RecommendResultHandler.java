/*
 * Parses the recommendation reply and passes the outcome to a RecommendLoader: success stores the
 * clips and wakes its waiting callbacks, error drops them.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Hands the reply of the instant recommendation request to the card's loader. */
public class RecommendResultHandler implements ContentRequester.Callback<List<RecommendedClip>> {
    /** The reply's status (code, message) and, in "data", the recommended posts. */
    public static final JsonParser<StatusResponse<List<RecommendedClip>>> PARSER = json -> {
        ApiError status = ApiError.PARSER.parse(json);
        JSONArray data = json.optJSONArray("data");
        // Without a "data" array the clips are null, not empty, but the status is still kept.
        if (data == null) {
            return new StatusResponse<>(status, null);
        }
        List<RecommendedClip> clips = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            // Entries that are not objects, or that the post parser returns null for, are skipped.
            // For example, data [post, 7, post] gives two clips.
            JSONObject item = data.optJSONObject(i);
            Post post = item != null ? Post.PARSER.parse(item) : null;
            if (post != null) {
                clips.add(new RecommendedClip(post));
            }
        }
        return new StatusResponse<>(status, clips);
    };

    public final RecommendLoader loader;

    public RecommendResultHandler(RecommendLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(List<RecommendedClip> result) {
        loader.onLoaded(result);
    }

    @Override
    public void onError(ApiError error) {
        // The error's details are not used; the next play asks again.
        loader.onFailed();
    }
}
