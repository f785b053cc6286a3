package unnamed;

/**
 * The parsed answer of an account request, handed to UrlRequestBase.ResponseCallback.onSuccess.
 * data is null when the answer carried no login result.
 */
public class UrlResponse {
    public final LoginResult data;

    public UrlResponse(LoginResult data) {
        this.data = data;
    }
}
