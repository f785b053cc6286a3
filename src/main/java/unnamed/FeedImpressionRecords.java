package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The news feed's impression records: one record per article (by url), per playlist (by id) and
 * per post (by id), each marked once the item has been seen. They are dropped when the user
 * changes.
 */
public class FeedImpressionRecords {

    /** Whether one article or post has been seen. */
    public static class ArticleRecord {
        public boolean seen;
    }

    /** Whether one playlist has been seen. */
    public static class PlaylistRecord {
        public boolean seen;
    }

    public final Map<String, ArticleRecord> articleRecords = new HashMap<>();
    public final Map<String, PlaylistRecord> playlistRecords = new HashMap<>();
    public final Map<String, ArticleRecord> postRecords = new HashMap<>();
}
