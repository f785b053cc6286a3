/*
 * Builds the paths of per-prefix metadata files inside one directory and parses stored user JSON
 * into a UserProfile.
 */
package unnamed;

import java.io.File;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class UserStore {
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
    public final File directory;

    public UserStore(File file) {
        this.directory = file;
    }

    public File keysFile(String prefix) {
        // The file name is built from the prefix, "keys" and ".meta".
        return new File(this.directory, StringUtils.concatThreeStrings(prefix, "keys", ".meta"));
    }

    public File userFile(String prefix) {
        return new File(this.directory, StringUtils.concatThreeStrings(prefix, "user", ".meta"));
    }

    /**
     * Throws JSONException when the text is not a JSON object. A missing or JSON-null userId
     * passes null to sanitize.
     */
    public static UserProfile parseUser(String json) throws JSONException {
        JSONObject jSONObject = new JSONObject(json);
        UserProfile userProfile = new UserProfile();
        userProfile.userId = UserProfile.sanitize(jSONObject.isNull("userId") ? null : jSONObject.optString("userId", null));
        return userProfile;
    }
}
