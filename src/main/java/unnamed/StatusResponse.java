package unnamed;

/**
 * A reply of the feed's JSON API as ContentRequester reads it: its status, and the data when the
 * status code is 0.
 */
public final class StatusResponse<T> {
    public final ApiError status;
    public final T data;

    public StatusResponse(ApiError status, T data) {
        this.status = status;
        this.data = data;
    }
}
