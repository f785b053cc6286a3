package unnamed;

import com.opera.android.OperaMainActivity;

/**
 * Requests focus, and shows keyboard for the current focused item
 */

public class RequestFocusTask implements Runnable {
    public final OperaMainActivity activity;

    public RequestFocusTask(OperaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Focus has to move first so getCurrentFocus returns the view the keyboard should attach
        // to.
        this.activity.focusableView.requestFocus();
        ViewUtils.showKeyboardFor(activity.getCurrentFocus());
    }
}
