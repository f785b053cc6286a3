package unnamed;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** Common class used by API responses. */
public final class ApiResponse<T> {

    /** Call metadata */
    public final Response rawResponse;

    /** The deserialized response body. */
    public final T body;

    /** The raw response body of an error response. */
    public final ResponseBody errorBody;

    public ApiResponse(Response rawResponse, T body, ResponseBody errorBody) {
        this.rawResponse = rawResponse;
        this.body = body;
        this.errorBody = errorBody;
    }

    /** Create a successful {@link ApiResponse} from a raw response and a deserialized body. */
    public static <T> ApiResponse<T> success(T body, Response rawResponse) {
        Preconditions.checkNotNull(rawResponse, "rawResponse == null");
        // Only a successful raw response is accepted, so a response built here never carries an
        // errorBody. The body itself is not checked and may be null.
        if (!rawResponse.isSuccessful()) throw new IllegalArgumentException("rawResponse must be successful response");
        return new ApiResponse<>(rawResponse, body, null);
    }

    /** Whether the raw response was successful. */
    public boolean isSuccessful() {
        // Reads the raw response, so this can be true even when body is null.
        return rawResponse.isSuccessful();
    }

    @Override
    public String toString() {
        return rawResponse.toString();
    }
}
