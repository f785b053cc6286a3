package unnamed;

import com.opera.android.ResetUIOperation;
import com.opera.android.startpage.events.ShowNewsOperation;

/**
 * Parses a news feed result into a NewsList and hands it to a waiting view, or else parks it on
 * the controller.
 */
public class NewsFeedResultHandler implements ResultListener6 {
    public final NewsFeedController feedManager;
    public final NewsListResponse listener;

    public NewsFeedResultHandler(NewsFeedController feedManager, NewsListResponse response) {
        this.feedManager = feedManager;
        this.listener = response;
    }

    @Override // unnamed.ResultListener6
    public void onDone() {
    }

    @Override // unnamed.ResultListener6
    public void onItem(Object resultObject) {
        FeedResult result = (FeedResult) resultObject;
        // A null result still gets parsed, with a null payload and offset 0.
        NewsList list = NewsList.parseList(this.listener, new ItemContext(this.feedManager, "newsfeed", FeedSection.FAKE_MAIN), result != null ? result.payload : null, result != null ? result.offset : 0);
        if (list != null) {
            PendingNewsHolder holder = this.feedManager.eventLog;
            // The list is stored first so the listener branch can take it back out. A list nobody
            // consumes stays pending.
            holder.pendingList = list;
            PendingNewsHolder.Listener holderListener = holder.listener;
            if (holderListener != null) {
                // Hand the pending list straight to the view that is waiting for it
                NewsFeedView view = ((NewsFeedView.PendingListener) holderListener).outer;
                PendingNewsHolder pending = view.feedController.eventLog;
                NewsList pendingList = pending.pendingList;
                // Clears the pending slot before showing, so the same list is not delivered twice.
                pending.pendingList = null;
                view.showNewsList(pendingList);
            }
            // The UI events fire only when parsing produced a list.
            EventBus.post(new ResetUIOperation());
            EventBus.post(new ShowNewsOperation(AdSize.NewsFeed, "topnews", false));
        }
    }
}
