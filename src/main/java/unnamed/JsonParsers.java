package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsers for the API's answers: a status (code and message) with the payload under "data".
 */
public final class JsonParsers {
    /** The payload is one object, read by the given parser; without one, data is null. */
    public static class ObjectParser<T> implements JsonParser<StatusResponse<T>> {
        public final JsonParser<T> parser;

        public ObjectParser(JsonParser<T> parser) {
            this.parser = parser;
        }

        @Override
        public StatusResponse<T> parse(JSONObject json) throws JSONException {
            JSONObject data = json.optJSONObject("data");
            return new StatusResponse<>(ApiError.PARSER.parse(json), data != null ? parser.parse(data) : null);
        }
    }
}
