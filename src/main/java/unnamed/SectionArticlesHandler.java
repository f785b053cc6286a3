package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns the news items of one section's answer into articles to fetch for offline reading and
 * hands them to the emitter; a failed request fails the emitter.
 */
public class SectionArticlesHandler implements ContentLoader.LoadCallback<AbstractRequest> {
    public final BidEmitter<List<FetchedArticle>> emitter;
    public final FeedSection section;
    public final Mapper<Uri, String> imageUrlMapper;

    public SectionArticlesHandler(BidEmitter<List<FetchedArticle>> emitter, FeedSection section, Mapper<Uri, String> imageUrlMapper) {
        this.emitter = emitter;
        this.section = section;
        this.imageUrlMapper = imageUrlMapper;
    }

    @Override
    public void onItemsLoaded(BaseNewsRequest loader, List<AbstractRequest> items) {
        List<FetchedArticle> articles = new ArrayList<>();
        for (AbstractRequest item : items) {
            if (!(item instanceof NewsFeedItem)) {
                continue;
            }
            // Fields as the feed's cards (NewsCard) hold them: itemId is the news id, sourceUri
            // the page URL and sessionId the request id.
            NewsFeedItem news = (NewsFeedItem) item;
            String imageUrl = news.imageUri == null ? null : imageUrlMapper.apply(news.imageUri);
            articles.add(new FetchedArticle(news.itemId, news.feedInfo.articleId, news.sourceUri.toString(),
                    news.title, news.timestamp, imageUrl, news.sessionId, section.id,
                    news.transcodeMode == BaseMediaItem.OpenType.TRANSCODED));
        }
        emitter.onSuccess(articles);
    }

    @Override
    public void onLoadError(BaseNewsRequest loader) {
        emitter.onError(new IOException("Loading section " + section.id + " failed"));
    }
}
