/*
 * When feedback loading finishes, removes the request's article from the feed controller first,
 * then reports the request and the loaded items to the controller's event dispatcher as
 * inappropriate-content feedback.
 */
package unnamed;

import java.util.List;

public final class LoadCompleteCallback implements FeedbackOption.FeedbackListener {
    public final NewsFeedController controller;
    public final NewsFeedItem request;

    public LoadCompleteCallback(NewsFeedController controller, NewsFeedItem request) {
        this.controller = controller;
        this.request = request;
    }

    @Override
    public void onLoaded(List<ContentItem> response) {
        this.controller.removeArticle(null, this.request, false);
        this.controller.eventDispatcher.onFeedbackInappropriate(this.request, response, true);
    }
}
