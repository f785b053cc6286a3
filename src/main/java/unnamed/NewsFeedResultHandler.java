/*
 * Parses a news list response into a NewsList for the fake main section and publishes it. The list
 * becomes the controller's pending story, is handed on at once if a story listener is waiting, and
 * two events then reset the UI and show top news. onDone does nothing.
 */
package unnamed;

import com.opera.android.ResetUIOperation;
import com.opera.android.startpage.events.ShowNewsOperation;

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
        CallbackHandler result = (CallbackHandler) resultObject;
        // A null result parses with no host config and index 0.
        NewsList list = NewsList.parseList(this.listener, new ItemContext(this.feedManager, "newsfeed", FeedSection.FAKE_MAIN), result != null ? result.hostConfig : null, result != null ? result.index : 0);
        // When parsing gives null nothing is stored and no event is posted.
        if (list != null) {
            PendingStoryHolder holder = this.feedManager.eventLog;
            holder.pendingStory = list;
            PendingStoryHolder.StoryListener holderListener = holder.listener;
            if (holderListener != null) {
                // Hand the pending list straight to the view that is waiting for it
                NewsList pendingList = holder.pendingStory;
                // Cleared before the call so the same list is not delivered again later.
                holder.pendingStory = null;
                holderListener.onOldStoryEvent(pendingList);
            }
            EventBus.post(new ResetUIOperation());
            EventBus.post(new ShowNewsOperation(AdSize.NewsFeed, "topnews", false));
        }
    }
}
