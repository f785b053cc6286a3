/*
 * Kotlin function reference bound to a PlaylistNavigator: it takes an Article and opens that
 * article's URL, built from a remote-config template.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

/**
 * Function reference bound to the navigator: opens a free-music news article's page, from the
 * remote-config article URL template.
 */
public final class AlbumClickFunction extends FunctionReference implements Function1 {
    public AlbumClickFunction(PlaylistNavigator navigator) {
        super(1, navigator, PlaylistNavigator.class, "goToArticleView", "goToArticleView(Lcom/opera/android/freemusic2/model/Article;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        Article article = (Article) o;
        Intrinsics.checkNotNullParameter(article, "p1");
        // The template is read from remote config on each call, and every {articleID} in it is
        // replaced by the article's newsId; for example, x/{articleID} with id 42 gives x/42.
        String urlTemplate = AppContext.getRemoteConfigProvider().remoteConfig.getString(RemoteConfigDefaults.DefaultUrl.ARTICLE_URL.key);
        ((PlaylistNavigator) this.receiver).openUrl(urlTemplate.replace("{articleID}", article.newsId));
        return Unit.INSTANCE;
    }
}
