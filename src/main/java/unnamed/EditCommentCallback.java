/*
 * When the edit-comment layout reports a focus change, clears the activity's comment target and
 * then hides the comment editor.
 */
package unnamed;

import com.opera.android.OperaMainActivity;
import com.opera.android.bar.EditCommentLayout;

public class EditCommentCallback implements EditCommentLayout.FocusListener {

    public final OperaMainActivity activity;

    public EditCommentCallback(OperaMainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onFocusChanged() {
        activity.setCommentTarget(null);
        activity.hideEditComment();
    }

}
