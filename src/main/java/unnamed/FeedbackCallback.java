package unnamed;

import com.opera.android.toasts.Toast;
import com.opera.mini.pro.R;

/**
 * Ties the feedback dialog to the rate prompt that opened it; the dialog reports its outcome
 * through the prompt's callback.
 */
public class FeedbackCallback implements FeedbackDialog.Callback {
    public final RatePrompt flow;

    public FeedbackCallback(RatePrompt flow) {
        this.flow = flow;
    }

    /** As in the rate dialog: a cancellation reports outcome FOUR, a plain close reports null. */
    public void onFinished(boolean cancelled) {
        flow.callback.onResult(cancelled ? IntEnum.FOUR : null, null, null, flow.dismissedEarly);
    }

    /** Thanks the user once the feedback has been sent. */
    public static void finish(RatePrompt flow) {
        Toast.make(flow.context, R.string.feedback_thanks, 5000).show(false);
    }
}
