package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The board a clip was posted to: its name, its icon and how many lines of a post's description
 * show while it is collapsed.
 */
public class Board {
    /** Lines of description shown collapsed when the board names no count. */
    public static final int DEFAULT_MAX_LINES = 2;

    /** Rejects a board without id or name; the icon is optional. */
    public static final JsonParser<Board> PARSER = new JsonParser<Board>() {
        @Override
        public Board parse(JSONObject json) throws JSONException {
            String id = json.optString("id");
            String name = json.optString("name");
            if (id.isEmpty() || name.isEmpty()) {
                throw new JSONException("id and name can't be empty for a Board");
            }
            Thumbnail icon = null;
            if (json.has("icon")) {
                icon = Thumbnail.fromJson(json.optJSONObject("icon"));
            }
            return new Board(id, name, icon, json.optInt("max_lines", DEFAULT_MAX_LINES));
        }
    };

    public final String id;
    public final String name;
    public final Thumbnail icon;
    public final int maxLines;

    public Board(String id, String name, Thumbnail icon, int maxLines) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.maxLines = maxLines;
    }
}
