package unnamed;

/**
 * The install screen's check whether a server answers: statusCode stays -1 until the request
 * ends, then holds the status (0 when no response came).
 */
public class ReachabilityRequest extends RequestTypes.Request {

    /** The screen waiting for this check; it reads statusCode when shown again. */
    public interface Listener {
    }

    public int statusCode = -1;
    public Listener listener;

    public ReachabilityRequest(String url) {
        super(url, RequestTypes.RequestCategory.NETWORK_TEST);
    }

    @Override
    public boolean handleResponse(HttpResponse response) {
        statusCode = response.getStatusCode();
        return true;
    }

    @Override
    public boolean onHeaders(HttpResponse response) {
        statusCode = response.getStatusCode();
        return true;
    }

    @Override
    public void onComplete(boolean failed, String reason) {
        if (statusCode < 0) {
            statusCode = 0;
        }
    }
}
