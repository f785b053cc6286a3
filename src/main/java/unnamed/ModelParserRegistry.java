/*
 * Lazily created registry mapping a type string to a TypedJsonParser; parse reads an object's
 * "type" field and hands the whole object to the matching parser.
 */
package unnamed;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelParserRegistry {
    public static ModelParserRegistry instance;
    public Map<String, JsonParser.TypedJsonParser<?>> parsers = new HashMap<>();

    public static ModelParserRegistry getInstance() {
        if (instance == null) {
            instance = new ModelParserRegistry();
        }

        return instance;
    }

    public void register(JsonParser.TypedJsonParser<?> parser) {
        // The first parser registered for a type wins, and later parsers with the same type are
        // ignored.
        if (!this.parsers.containsKey(parser.getType())) {
            this.parsers.put(parser.getType(), parser);
        }

    }

    /**
     * Returns null, without throwing, when "type" is missing or has no parser, or when reading or
     * parsing throws JSONException or ClassCastException.
     */
    public <T> T parse(JSONObject object) {
        if (!object.has("type")) {
            return null;
        } else {
            try {
                String type = object.getString("type");
                JsonParser.TypedJsonParser parser = (JsonParser.TypedJsonParser)this.parsers.get(type);
                if (parser == null) {
                    String.format(Locale.US, "The key '%1$s' not found in registered parser list.", type);
                    return null;
                } else {
                    return (T) parser.parse(object);
                }
            } catch (JSONException | ClassCastException e) {
                return null;
            }
        }
    }
}
