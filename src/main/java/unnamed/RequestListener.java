package unnamed;

/**
 * What an OBSP download tells the network client: that it failed, or that the server answered
 * (true for a status below 500).
 */
public interface RequestListener {
    void onError(RequestTypes.Request.ErrorType errorType);

    void onResponse(boolean success);
}
