/*
 * Deletes one comment and reports the outcome to every subscriber the comment service had when
 * this deleter was built. deleteComment chooses one of three paths. A local-only comment is
 * reported as removed and then as deleted, with no network call. An offline device gets an
 * immediate failure. Otherwise the service's comment API is asked to carry out the deletion, with
 * callbacks that end in DeleteCallback, which passes the comment's list position to each listener.
 */
package unnamed;

import com.opera.android.toasts.Toast;
import com.opera.mini.pro.R;

import java.util.Iterator;

public class CommentDeleter {
    public final StringRecord target;
    public final CommentInfo request;
    /**
     * Snapshot of the service's subscribers, copied in the constructor; subscribers added later
     * are not notified.
     */
    public final ListenerList<CommentListener> listeners = new ListenerList<>();
    public final CommentService manager = AppContext.getNewsFacade().getNewsFeed().articleLoader;

    public class DeleteCallback implements ResultCallback2 {
        public final int commentPosition;

        public DeleteCallback(int commentPosition) {
            this.commentPosition = commentPosition;
        }

        @Override
        public void onResult(boolean success, CommentInfo request) {
            // A failed deletion shows a 2500 ms toast and still notifies all listeners with
            // success false.
            if (!success) {
                Toast.makeText(AppContext.context, R.string.delete_comment_fail, 2500).show(false);
            }

            StringRecord storyId = CommentDeleter.this.target;
            int position = this.commentPosition;
            Iterator iterator = CommentDeleter.this.listeners.iterator();

            while(iterator.hasNext()) {
                CommentListener listener = (CommentListener)iterator.next();
                listener.onDeleteResult(storyId, success, request, position);
            }

        }

        @Override
        public void onError(CommentInfo request) {
            StringRecord storyId = CommentDeleter.this.target;
            int position = this.commentPosition;
            Iterator iterator = CommentDeleter.this.listeners.iterator();

            while(iterator.hasNext()) {
                CommentListener listener = (CommentListener)iterator.next();
                listener.onCommentRemoved(storyId, request, position);
            }

        }
    }

    public CommentDeleter(StringRecord targetAttachment, CommentInfo targetInfo, CommentListener listener) {
        this.target = targetAttachment;
        this.request = targetInfo;
        Iterator iterator = this.manager.getSubscribers().iterator();

        while(iterator.hasNext()) {
            CommentListener commentSubscriber = (CommentListener)iterator.next();
            this.listeners.addObserver(commentSubscriber);
        }

    }

    public void deleteComment(int commentPosition) {
        DeleteCallback callback = new DeleteCallback(commentPosition);
        // Local-only comments first go through onError, so listeners get onCommentRemoved, and
        // then through onResult with true.
        if (CommentInfo.isLocalOnly(this.request)) {
            callback.onError(this.request);
            callback.onResult(true, this.request);
        } else {
            CommentService service = this.manager;
            // With no connection the deletion fails at once through onResult(false), which shows
            // the toast.
            if (!AppContext.getConnectivityMonitor().getInfo().isConnected()) {
                callback.onResult(false, request);
            } else {
                service.commentApi.requestUserInfo(
                        new CommentDeleter2(service, callback, target, request),
                        new CommentDeleteFailure(service, callback, request));
            }
        }

    }
}
