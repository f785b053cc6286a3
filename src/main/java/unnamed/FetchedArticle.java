package unnamed;

import android.net.Uri;

import com.opera.android.favorites.FavoriteManager;

import java.io.File;

/**
 * A news article fetched for offline reading, before it is stored: toEntry gives the stored row,
 * with the local paths of its content and image in the offline folder (see OfflineStorage).
 */
public final class FetchedArticle {
    public final String newsId;
    public final String newsEntryId;
    public final String url;
    public final String title;
    public final long timestamp;
    public final String imageUrl;
    public final String articleType;
    public final String categoryId;
    public final boolean transcoded;

    public FetchedArticle(String newsId, String newsEntryId, String url, String title, long timestamp,
                          String imageUrl, String articleType, String categoryId, boolean transcoded) {
        this.newsId = newsId;
        this.newsEntryId = newsEntryId;
        this.url = url;
        this.title = title;
        this.timestamp = timestamp;
        this.imageUrl = imageUrl;
        this.articleType = articleType;
        this.categoryId = categoryId;
        this.transcoded = transcoded;
    }

    public ArticleEntry toEntry() {
        File folder = new File(FavoriteManager.getInstance().getPath());
        String name = Uri.encode(newsId);
        String imagePath = imageUrl == null ? null : new File(folder, name + ".img").getPath();
        String contentPath = new File(folder, name + ".html").getPath();
        return new ArticleEntry(0L, url, Uri.parse(url).getHost(), title, timestamp, imageUrl, imagePath,
                contentPath, articleType, categoryId, transcoded, false, newsId, newsEntryId);
    }
}
