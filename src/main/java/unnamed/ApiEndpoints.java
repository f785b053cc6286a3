package unnamed;

/**
 * Where the Discover feed's server is and the vocabulary of its requests: the query parameters of
 * a feedback report, the feedback kinds and the reported event types.
 */
public final class ApiEndpoints {
    public static final String SCHEME = "https";
    /** The server's host; requests address it as their authority. */
    public static final String HOST = "discover.mobile-feed.example";
    public static final String AUTHORITY = HOST;
    /** Where article images are served from; a size and quality path and the image id follow. */
    public static final String imageBaseUrl = SCHEME + "://" + HOST + "/img/";

    private ApiEndpoints() {
    }

    /** The query parameters of a feedback report, by their key in the request url. */
    public enum QueryParam {
        Kind("kind"),
        CountryCode("country"),
        LanguageCode("language"),
        ArticleId("article_id"),
        AggregatorId("aggregator_id"),
        CategoryCode("category_code"),
        PublisherId("publisher_id"),
        ContentSourceId("content_source_id"),
        DateTime("date_time"),
        AdmarvelDistributorId("admarvel_distributor_id");

        public final String key;

        QueryParam(String key) {
            this.key = key;
        }
    }

    /** What a feedback report is about; its value is sent as the report's kind. */
    public enum FeedbackKind {
        EnteringDiscover("entering_discover");

        public final String value;

        FeedbackKind(String value) {
            this.value = value;
        }
    }

    /** The user events reported to the server. */
    public enum EventType {
        FullArticleClick("full_article_click");

        public final String value;

        EventType(String value) {
            this.value = value;
        }
    }
}
