package unnamed;

import java.util.List;

/**
 * The "not interested" choice of an article's feedback menu: the article is hidden and the choice
 * is logged with the reasons offered.
 */
public final class RemoveArticleAction implements FeedbackOption.FeedbackListener {
    public final NewsFeedController controller;
    public final NewsFeedItem article;

    public RemoveArticleAction(NewsFeedController controller, NewsFeedItem article) {
        this.controller = controller;
        this.article = article;
    }

    @Override
    public void onLoaded(List<ContentItem> reasons) {
        this.controller.removeArticle(null, this.article, false);
        this.controller.eventDispatcher.onFeedbackNotInterested(this.article, reasons, true);
    }
}
