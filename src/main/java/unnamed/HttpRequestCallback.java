package unnamed;

/**
 * A request the network layer closes once it is done with the response.
 */
public interface HttpRequestCallback {
    void close();
}
