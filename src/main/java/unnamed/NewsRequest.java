package unnamed;

/**
 * What a local news city list update is sent with: the HTTP client, the news context (feed host and
 * device id) and the store that holds the subscribed cities per host.
 */
public class NewsRequest {
    public final ConfigHttpFactory.Builder httpClient;
    public final NewsItemContext config;
    public final NewsFeedRepository cityStore;

    public NewsRequest(ConfigHttpFactory.Builder httpClient, NewsItemContext config, NewsFeedRepository cityStore) {
        this.httpClient = httpClient;
        this.config = config;
        this.cityStore = cityStore;
    }
}
