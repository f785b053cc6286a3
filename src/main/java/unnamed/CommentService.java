/*
 * Loads the latest comments for an article from a comment server and tracks the current comment
 * user for listeners. It registers with eventBus to receive a ConfigItem session and asks again
 * each time a round completes. loadLatestComments first waits for account info through commentApi,
 * then builds a v1/comment/latest request with sessionProvider and passes it to the requester's
 * callback. A generation counter lets cancelPendingRequests stop loads not yet sent, and
 * resetState and addListener keep each listener's cached level in step with currentUser.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class CommentService implements ResultListener6 {

    /**
     * Five and thirty minutes in milliseconds; longTtl is the interval handed to refreshScheduler.
     */
    public static final long shortTtl = TimeUnit.MINUTES.toMillis(5);
    public static final long longTtl = TimeUnit.MINUTES.toMillis(30);

    public final NewsFeedLoader2 eventBus;
    public final ConfigHttpFactory sessionProvider;
    public final CommentDebouncer refreshScheduler;

    public final Set<ValueChangeListener> listeners = StringUtils.newSet();
    public final Set<Subscriber> subscribers = StringUtils.newSet();

    /**
     * Read by addListener to bring a new listener up to date; resetState clears it.
     */
    public CommentUserState currentUser;
    public AccountSession commentApi;
    public ConfigItem userSession;
    /** Raised by cancelPendingRequests; a load started before that is not sent. */
    public int requestGeneration;

    public CommentService(
            AccountSession api,
            NewsFeedLoader2 bus,
            NewsfeedDataSource updateSource,
            ConfigHttpFactory commentApi
    ) {
        this.commentApi = api;
        eventBus = bus;
        sessionProvider = commentApi;
        refreshScheduler = new CommentDebouncer(this, updateSource, longTtl);
        // Until onItem delivers a session, userSession stays null and every loadLatestComments
        // call ends in callback.onError(null).
        eventBus.request(this);
    }

    @Override
    public void onDone() {
        // Drops the session and requests again, so loads made between this and the next onItem
        // fail fast.
        userSession= null;
        eventBus.request(this);
    }

    @Override
    public void onItem(Object o) {
        // The cast assumes the bus delivers a ConfigItem; any other type throws
        // ClassCastException.
        userSession = (ConfigItem) o;
    }

    public void resetState() {
        currentUser = null;

        // Iterates over a copy, so a listener may add or remove listeners from onChanged without a
        // ConcurrentModificationException.
        for (ValueChangeListener l : new ArrayList<>(listeners)) {
            // Only listeners not already at 0 are told, so a repeated reset fires nothing.
            if (l.value != 0) {
                l.value = 0;
                l.onChanged(false, 0);
            }
        }
    }

    public void cancelPendingRequests() {
        // Loads waiting on account info compare their captured generation with this value and
        // return before sending.
        requestGeneration++;
    }

    public List<Subscriber> getSubscribers() {
        // Copies the set, so later changes to subscribers do not show through the returned list,
        // which callers cannot modify.
        return Collections.unmodifiableList(new ArrayList<>(subscribers));
    }

    public void loadLatestComments(final CommentsLoadCallback callback, final StringRecord request,
                                   final String startId, final int num, final int replyNum) {
        // Captured before the asynchronous account lookup; e.g. captured 3, a cancel raises it to
        // 4, and load then returns silently.
        final int generation = requestGeneration;
        // Outside the news feed start page the request fails at once with a null exception.
        if(!AppUtils.isNewsFeedStartPage()) {
            callback.onError(null);
            return;
        }

        commentApi.enqueueCallback(new AccountSession.UserInfoCallback() {
            @Override
            public void onSuccess(RequestContext ctx) {
                load(ctx);
            }

            @Override
            public void onError(Exception e) {
                // A failed account lookup still loads, with a null context, instead of failing.
                load(null);
            }

            public final void load(RequestContext ctx) {
                // The session check runs before the generation check, so a cancelled load with no
                // session still reports onError.
                if (userSession == null) {
                    callback.onError(null);
                    return;
                }
                if (generation != requestGeneration) {
                    return;
                }
                CommentRequester c = sessionProvider.create(userSession);

                Uri.Builder url = c.buildUri("v1/comment/latest", request, ctx);
                url.appendQueryParameter("num", String.valueOf(num))
                        .appendQueryParameter("reply_num", String.valueOf(replyNum));
                // start_id is only added when non-empty; e.g. num 20, replyNum 3 and no startId
                // add just num=20 and reply_num=3.
                if (!TextUtils.isEmpty(startId)) {
                    url.appendQueryParameter("start_id", startId);
                }

                CommentRequester.DeleteRequest req =
                        new CommentRequester.DeleteRequest(ctx, url.build().toString());
                c.callback.onLoaded(req, new CommentResponseHandler(c, callback));
            }
        });
    }

    public void addListener(ValueChangeListener listener) {
        // Set.add returns false for a listener already registered, so adding it again notifies
        // nothing.
        if (this.listeners.add(listener)) {
            CommentUserState user = currentUser;
            // Notifies only when the cached level differs, storing the new level before the
            // callback runs.
            if (user != null && listener.value != user.level) {
                listener.value = user.level;
                listener.onChanged(user.active, user.level);
            }
        }
    }
}
