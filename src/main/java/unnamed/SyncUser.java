/*
 * Describes a sync account by id, display name and portrait, and converts it to and from JSON.
 * Identity is the id alone. A local placeholder user carries the id "FAKE", which isFake checks
 * for.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.sync.NativeSyncManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncUser {

    public final String id;
    public final String name;
    public final String portrait;

    public SyncUser(String id, String name, String portrait) {
        this.id = id;
        // Name and portrait are never null, so toJson and other readers need no null checks. The
        // id has no such default.
        this.name = (name == null) ? "" : name;
        this.portrait = (portrait == null) ? "" : portrait;
    }

    public static SyncUser fromJson(JSONObject object) throws JSONException {
        String id = object.getString("id");
        // getString already throws when "id" is missing. This check also rejects an empty id.
        // Missing name or portrait come back from optString as empty strings.
        if(TextUtils.isEmpty(id)) {
            throw new JSONException("id can't be empty for a user");
        }
        return new SyncUser(id, object.optString("name"), object.optString("portrait"));
    }

    public static SyncUser createLocal() {
        if(AppContext.getInstance() == null) {
            throw new NullPointerException();
        }

        String userId = "FAKE";
        // The display name is read from native sync only when feature flag 1025 is on. Otherwise
        // it is null, which the constructor turns into "".
        String username = !FeatureFlags2.isEnabled(1025) ? null : NativeSyncManager.nativeGetDisplayName();
        String portrait = null;
        return new SyncUser(userId, username, portrait);
    }

    public static boolean isFake(SyncUser user) {
        return "FAKE".equals(user.id);
    }

    public static JSONObject toJson(SyncUser user) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("id", user.id);
        o.put("name", user.name);
        o.put("portrait", user.portrait);
        return o;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        else if(o == null || SyncUser.class != o.getClass()) {
            return false;
        }
        else {
            SyncUser other = (SyncUser)o;
            // Only ids are compared, so two users with the same id but different names or
            // portraits are equal. hashCode uses the id to match.
            return id.equals(other.id);
        }
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
