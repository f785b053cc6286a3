/*
 * Holds an error code and message decoded from JSON by PARSER; toString joins both into one line.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiError {
    public static final JsonParser<ApiError> PARSER = new JsonParser<ApiError>() {
        @Override
        public ApiError parse(JSONObject json) throws JSONException {
            // getInt throws JSONException when code is missing or not numeric, whereas optString
            // tolerates a missing message.
            int code = json.getInt("code");
            String message = json.optString("message");
            return new ApiError(code, message);
        }
    };

    public final int code;
    public final String message;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return StringUtils
                .builder("code:").append(code)
                .append(", message").append(message)
                .toString();
    }
}
