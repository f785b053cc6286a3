package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tag of a clip post, as the post's JSON lists it: its name.
 */
public class PostTag {
    public static final JsonParser<PostTag> PARSER = new JsonParser<PostTag>() {
        @Override
        public PostTag parse(JSONObject json) throws JSONException {
            return new PostTag(json.getString("name"));
        }
    };

    public final String name;

    public PostTag(String name) {
        this.name = name;
    }
}
