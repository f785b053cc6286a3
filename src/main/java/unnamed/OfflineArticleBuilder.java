package unnamed;

import java.util.UUID;

public class OfflineArticleBuilder {
    public final NewsItem source;
    public final String baseUrl;
    public final String title;
    public final String templateUrl;
    public final String fileName;
    public String content;

    public OfflineArticleBuilder(NewsItem source, String baseUrl, String title) {
        this.source = source;
        this.baseUrl = baseUrl;
        this.title = title;
        // The template URL is the share URI with template=offline_reading added as a query
        // parameter.
        this.templateUrl = source.shareUri.buildUpon()
            .appendQueryParameter("template", "offline_reading")
            .build()
            .toString();
        // A random UUID gives each builder its own file name, such as "<uuid>.html".
        String uuid = UUID.randomUUID().toString();
        this.fileName = (uuid + ".html");
    }

    public OfflineArticle build() {
        String content = this.content;
        // content must be set before build() is called.
        NullChecks.requireNonNull(content);
        String offlineUrl = StringUtils.toOfflineOrFileUrl(content);
        OfflineArticle.ArticleBuilder builder = new OfflineArticle.ArticleBuilder(
            templateUrl, source.thumbnailUri.toString(), source.createdAt, System.currentTimeMillis(),
            title, offlineUrl, source.extras, baseUrl, source.feedInfo.name);
        // The language is copied only when the source has one.
        if (source.language != null) {
            builder.extra = source.language;
        }
        return new OfflineArticle(builder, null);
    }
}
