package unnamed;

/**
 * What a news request is made for: the hosts to ask, the category features the client asks for,
 * and the news feed user id.
 */
public class NewsItemContext extends CallbackHandler {
    public final HostConfig server;
    public final int features;
    public final String userId;

    public NewsItemContext(HostConfig server, int features, String userId) {
        super(server, features);
        this.server = server;
        this.features = features;
        this.userId = userId;
    }
}
