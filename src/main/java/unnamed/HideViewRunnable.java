/*
 * When run, shows the soft keyboard for the layout's comment edit field.
 */
package unnamed;

import com.opera.android.bar.EditCommentLayout;

public class HideViewRunnable implements Runnable {

	public HideViewRunnable(EditCommentLayout editCommentLayout) {
		this.layout = editCommentLayout;
	}

	public final EditCommentLayout layout;

	@Override
	public void run() {
		ViewUtils.showKeyboardFor(this.layout.commentEditText);
	}
}
