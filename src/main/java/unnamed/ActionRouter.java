/*
 * Turns an intent action string and its extras into the push action that handles it, and builds
 * notification settings for a given context. The static router maps the action to a slot number
 * first and then builds the handler for that slot. Two of the five handlers also get the shared
 * application context.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * Maps intent actions to the push actions that handle them.
 */
public class ActionRouter {

    public NotificationSettings intentHelper;

    public ActionRouter(Context context) {
        this.intentHelper = new NotificationSettings(context);
    }

    /**
     * Returns the push action for the given intent action and extras, or null if the action is unknown.
     */
    public static PushAction destinationFor(String action, Bundle extras) throws IllegalArgumentException {
        int index;
        // A null action throws NullPointerException, because a string switch calls hashCode on it.
        switch (action) {
            case "com.opera.android.action.SHOW_NEWS":
                index = 0;
                break;
            case "com.opera.android.action.SHOW_NEWSFEED_ARTICLE":
                index = 2;
                break;
            case "com.opera.android.action.SHOW_NEWS_DIGEST":
                index = 3;
                break;
            case "com.opera.android.action.SHOW_NEWS_ARTICLE":
                index = 1;
                break;
            case "com.opera.android.action.OPEN_CLIP_MESSAGE":
                index = 4;
                break;
            default:
                index = -1;
                break;
        }
        // Slots map as follows: 0 builds a category action, 1 an article action, 2 a feed-article
        // request, 3 a news-list response and 4 a clip message. Slot -1 yields null. For example,
        // SHOW_NEWS_DIGEST gives slot 3, so a NewsListResponse is built from the extras.
        return index != 0 ? (index != 1 ? (index != 2 ? (index != 3 ? (index != 4 ? null : new ClipMessageOperation(extras)) : new NewsListResponse(extras)) : new NewsFeedArticleRequest(AppContext.context, extras)) : new ShowArticleAction(AppContext.context, extras)) : new ShowNewsCategoryAction(extras);
    }

    public static Boolean isFeatureEnabled() throws Exception {
        return NewsFeedRepository.isInstaClipsEnabled();
    }
}
