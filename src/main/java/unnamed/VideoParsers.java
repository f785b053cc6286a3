package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Parsers for the video API's answers; the status and payload as in JsonParsers. */
public final class VideoParsers {
    private VideoParsers() {
    }

    /**
     * A page of a channel's videos: the posts under data.items (a post that fails to parse is
     * left out) and the paging under data.page_info.
     */
    public static class ChannelParser implements JsonParser<StatusResponse<ListResult<?>>> {
        @Override
        public StatusResponse<ListResult<?>> parse(JSONObject json) throws JSONException {
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                return new StatusResponse<>(ApiError.PARSER.parse(json), null);
            }
            List<Post> posts = new ArrayList<>();
            JSONArray items = data.optJSONArray("items");
            for (int i = 0; items != null && i < items.length(); i++) {
                try {
                    posts.add(Post.PARSER.parse(items.getJSONObject(i)));
                } catch (JSONException e) {
                    // skipped
                }
            }
            JSONObject page = data.optJSONObject("page_info");
            VideoInfo info = new VideoInfo(page != null && page.optBoolean("has_more"),
                    page != null ? page.optString("start_id", null) : null, posts.size());
            return new StatusResponse<>(ApiError.PARSER.parse(json), new ListResult<>(posts, info));
        }
    }
}
