package unnamed;

import android.view.View;

import com.opera.android.browser.ProtocolsHandler;
import com.opera.android.recommendations.feedback.NegativeFeedbackPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu of a news feed card: the negative feedback popup for its article (not interested,
 * then report), as the article page's feedback link opens it.
 */
public final class NewsFeedItemMenu {

    public void show(View anchor, ArticleItem item) {
        BaseMediaPresenter presenter = (BaseMediaPresenter) item;
        NewsFeedController controller = presenter.controller;
        NewsFeedItem article = presenter.item;
        List<NegativeFeedbackPopup.FeedbackItem> options = new ArrayList<>();
        options.add(new NotInterestedFeedbackOption(article, new RemoveArticleAction(controller, article)));
        options.add(new ReportArticleOption(article, new LoadCompleteCallback(controller, article)));
        EventBus.post(new ProtocolsHandler.ShowNegativeFeedbackPopupOperation(NegativeFeedbackPopup.create(options)));
    }
}
