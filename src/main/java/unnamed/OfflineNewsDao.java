package unnamed;

import java.util.List;

/**
 * Access to the offline_articles table of the offline news database.
 */
public interface OfflineNewsDao {
    void insertArticles(List<ArticleEntry> entries);
}
