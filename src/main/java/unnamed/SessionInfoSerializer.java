package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Writes the news session the event logger reports on (user id, features, region) as JSON. */
public final class SessionInfoSerializer {
    private SessionInfoSerializer() {
    }

    public static JSONObject serialize(ConfigItem session) {
        JSONObject info = new JSONObject();
        try {
            info.put("uid", session.name);
            info.put("features", session.index);
            KeyValue region = session.hostConfig.languageRegion;
            if (region != null) {
                info.put("country", region.country);
                info.put("language", region.language);
            }
        } catch (JSONException e) {
        }
        return info;
    }
}
