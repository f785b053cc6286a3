/*
 * A JSON object that copies the profile's user id under the "userId" key at construction. Later
 * changes to the profile do not update it.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class UserJson extends JSONObject {
    public final UserProfile config;

    public UserJson(UserProfile userProfile) throws JSONException {
        this.config = userProfile;
        put("userId", userProfile.userId);
    }
}
