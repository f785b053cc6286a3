package unnamed;

import java.util.ArrayList;

/**
 * Hears the current user's new comment messages: the count becomes the service's user level, and
 * listeners whose value differs are told (active while there are messages).
 */
public class MessageResultCallback implements CommentsLoadCallback {
    public final CommentService service;

    public MessageResultCallback(CommentService service) {
        this.service = service;
    }

    @Override
    public void onLoaded(CommentsResponse response) {
        int count = response.comments.size();
        CommentUserState user = new CommentUserState(count > 0, count);
        service.currentUser = user;
        for (ValueChangeListener listener : new ArrayList<>(service.listeners)) {
            if (listener.value != user.level) {
                listener.value = user.level;
                listener.onChanged(user.active, user.level);
            }
        }
    }

    @Override
    public void onError(ApiError error) {
    }
}
