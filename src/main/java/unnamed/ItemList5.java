/*
 * Builds a list of AuthInfo entries from a JSON array, one entry for each element that is an
 * object with both id and name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemList5 {

    public final List<AuthInfo> items;

    public ItemList5(List<AuthInfo> items) {
        this.items = items;
    }

    public static ItemList5 parse(JSONArray array) {
        List<AuthInfo> items = new ArrayList<AuthInfo>(array.length());
        for (int i = 0; i < array.length(); i++) {
            try {
                // getJSONObject throws for an element that is not an object, and getString throws
                // when id or name is missing; either way the catch below drops just that entry.
                // Thumbnail and location default to null and subscribed defaults to false.
                JSONObject obj = array.getJSONObject(i);
                String id = obj.getString("id");
                String name = obj.getString("name");
                String thumbnail = obj.optString("thumbnail", null);
                String location = obj.optString("location", null);
                boolean subscribed = obj.optBoolean("subscribed");
                AuthInfo ai = new AuthInfo(id, name, thumbnail, location, subscribed);
                items.add(ai);
            } catch (JSONException e) {
                // ignore corrupt entry
            }
        }
        return new ItemList5(items);
    }
}
