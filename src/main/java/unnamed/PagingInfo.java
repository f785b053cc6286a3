/*
 * Serializable paging cursor: whether more pages exist and the id of the last item seen.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PagingInfo implements Serializable {
    public final String lastId;
    public final boolean hasMore;

    public PagingInfo() {
        hasMore = false;
        lastId = "";
    }

    public PagingInfo(boolean hasMore, String lastId) {
        this.hasMore = hasMore;
        this.lastId = lastId;
    }

    public static PagingInfo fromJson(JSONObject data) throws JSONException {
        boolean hasMore2 = data.optBoolean("has_more");
        String lastId2 = data.optString("last_id");
        // Rejected only when has_more is true and last_id is empty, which throws JSONException;
        // missing keys read as false and empty, so {} yields hasMore false.
        if (!hasMore2 || !TextUtils.isEmpty(lastId2)) {
            return new PagingInfo(hasMore2, lastId2);
        }
        throw new JSONException("last id can't be empty if it has more");
    }
}
