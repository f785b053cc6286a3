package unnamed;

import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

/**
 * Function reference bound to the navigator: opens a free-music news article.
 */
public final class AlbumClickFunction extends FunctionReference implements Function1 {
    public AlbumClickFunction(PlaylistNavigator navigator) {
        super(1, navigator, PlaylistNavigator.class, "goToArticle", "goToArticle(Lcom/opera/android/freemusic2/model/Article;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        Article article = (Article) o;
        Intrinsics.checkNotNullParameter(article, "p1");
        ((PlaylistNavigator) this.receiver).openUrl(article.originalUrl);
        return Unit.INSTANCE;
    }
}
