/*
 * Handles the outcome of posting a comment from an EditCommentLayout. Results for a record that
 * the layout reports as a different comment are ignored. Otherwise the text field and a toast are
 * updated, and the same call is then forwarded to every listener registered on the layout.
 */
package unnamed;

import com.opera.android.bar.EditCommentLayout;
import com.opera.android.toasts.Toast;
import com.opera.mini.pro.R;

public class CommentPostListener implements ItemActionListener {
    public final EditCommentLayout commentLayout;

    public CommentPostListener(EditCommentLayout editCommentLayout) {
        commentLayout = editCommentLayout;
    }

    @Override
    public void onPostFinished(StringRecord stringRecord, boolean succeeded, CommentInfo commentInfo) {
        if (commentLayout.isDifferentComment(stringRecord)) {
            return;
        }
        if (succeeded) {
            commentLayout.reset();
        } else {
            // On failure the field is cleared, re-enabled and refilled with commentInfo.message,
            // and the failure toast is shown.
            commentLayout.commentEditText.setText("");
            commentLayout.commentEditText.setEnabled(true);
            commentLayout.commentEditText.setText(commentInfo.message);
            Toast.make(AppContext.context, R.string.post_comment_fail, 2500).show(false);
        }
        for (ItemActionListener itemActionListener : commentLayout.itemActionListeners) {
            itemActionListener.onPostFinished(stringRecord, succeeded, commentInfo);
        }
    }

    @Override
    public void onPostQueued(StringRecord stringRecord, CommentInfo commentInfo) {
        if (commentLayout.isDifferentComment(stringRecord)) {
            return;
        }
        // A queued post already empties the field and shows the success toast; the layout's
        // listeners are told only afterwards.
        commentLayout.commentEditText.setText("");
        Toast.make(AppContext.context, R.string.post_comment_success, 2500).show(false);
        for (ItemActionListener itemActionListener : commentLayout.itemActionListeners) {
            itemActionListener.onPostQueued(stringRecord, commentInfo);
        }
    }
}
