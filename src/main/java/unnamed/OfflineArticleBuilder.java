/*
 * Builds a FileShareEntry for reading a news article offline. The constructor derives a template
 * URL and a random .html file name; build() combines the source item's fields with content, which
 * must be set first.
 */
package unnamed;

import java.util.UUID;

public class OfflineArticleBuilder {
    public final NewsFeedItem source;
    public final String baseUrl;
    public final String title;
    public final String templateUrl;
    public final String fileName;
    public String content;

    public OfflineArticleBuilder(NewsFeedItem source, String baseUrl, String title) {
        this.source = source;
        this.baseUrl = baseUrl;
        this.title = title;
        // The template URL is the share URI with a template=offline_reading query parameter
        // appended.
        this.templateUrl = source.shareUri.buildUpon()
            .appendQueryParameter("template", "offline_reading")
            .build()
            .toString();
        String uuid = UUID.randomUUID().toString();
        this.fileName = (uuid + ".html");
    }

    public FileShareEntry build() {
        String content = this.content;
        // content must be assigned before build() is called, since a null value fails here; the
        // entry's timestamp is taken at build time.
        NullChecks.requireNonNull(content);
        String offlineUrl = UrlUtils.toOfflineOrFileUrl(content);
        FileShareEntry.Builder builder = new FileShareEntry.Builder(
            templateUrl, source.originalUri.toString(), source.appId, System.currentTimeMillis(),
            title, offlineUrl, source.sessionId, baseUrl, source.feedInfo.articleId);
        // The news id is copied only when the source has one.
        if (source.newsId != null) {
            builder.extra = source.newsId;
        }
        return new FileShareEntry(builder);
    }
}
