package unnamed;

import android.view.View;

/**
 * The negative feedback button of a news card: a tap opens the feedback popup for the bound
 * article, as the menu button of the regular news card does (see {@link NewsFeedItemMenu}).
 */
public class NegativeFeedbackHelper {
    public final View feedbackView;

    public NegativeFeedbackHelper(View likesView, View dislikesView, View feedbackView) {
        this.feedbackView = feedbackView;
    }

    public void bind(BaseGroupItem group, ArticleItem item) {
        feedbackView.setOnClickListener(v -> new NewsFeedItemMenu().show(v, item));
    }

    public void unbind() {
        feedbackView.setOnClickListener(null);
    }
}
