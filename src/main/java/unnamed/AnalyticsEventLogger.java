package unnamed;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializes events to JSON and passes them to the attached logger.
 */
public class AnalyticsEventLogger implements BundleResultListener, ValueCallback2 {
    public ConfigHolder7 analyticsLogger;

    /**
     * Converts the supplied name/params tuple to a properly-formatted JSON string.
     *
     * @param name The event name.
     * @param params Associated event parameters.
     * @return The formatted JSON string.
     */
    public static String buildEventJson(String name, Bundle params) throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject jparams = new JSONObject();
        // Every key of params is copied as-is. For example, "open" with {a=1} gives
        // {"name":"open","parameters":{"a":1}}.
        for (String key : params.keySet()) {
            jparams.put(key, params.get(key));
        }
        json.put("name", name);
        json.put("parameters", jparams);
        return json.toString();
    }

    @Override
    public void onResult2(String name, Bundle params) {
        // Events arriving before accept attaches a logger are dropped.
        if (analyticsLogger != null) {
            try {
                String eventJson = buildEventJson(name, params);
                analyticsLogger.logEvent("$A$:" + eventJson);
            } catch (JSONException exception) {
                // Events that cannot be serialized are dropped.
            }
        }
    }

    @Override
    public void accept(ConfigHolder7 nativeDevTools) {
        analyticsLogger = nativeDevTools;
    }
}
