/*
 * Rate prompt that shows one of two titles at random, a subtitle built from a saved amount, and
 * buttons to rate or to give feedback. Each outcome goes to the RatePrompt reached through the
 * listener. A rate click reports THREE and opens the store listing, and a feedback click opens a
 * FeedbackDialog. Any other dismissal reports FOUR if the dialog was cancelled, or null otherwise,
 * along with the controller's dismissedEarly flag.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opera.android.rateus.HintService;
import com.opera.android.toasts.Toast;
import com.opera.mini.pro.R;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class RateDialog extends RateDialogFragment
        implements View.OnClickListener {
    /**
     * Length of the early-touch window that starts when setupContent finishes.
     */
    public static final long MIN_SHOW_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(1L);

    public final RepeatMode kind;

    public final long savedAmount;

    public RateListener listener;

    /**
     * Set by onCancel and read by onDismiss to choose the outcome.
     */
    public boolean cancelled;

    /**
     * Uptime stamp taken at the end of setupContent, measured against MIN_SHOW_DELAY_MILLIS.
     */
    public long shownAtMillis;

    public RateDialog(RepeatMode kind, long savedAmount, RateListener listener) {
        this.kind = kind;
        this.savedAmount = savedAmount;
        this.listener = listener;
    }

    @Override
    public boolean isCancelableOnTouch() {
        // Returns true only within the first second after the shownAtMillis stamp, and in that
        // case also sets the controller's dismissedEarly. For example, a check 400 ms after setup
        // returns true and one at 1500 ms returns false.
        if (SystemClock.uptimeMillis() - this.shownAtMillis < MIN_SHOW_DELAY_MILLIS) {
            RatePromptListener promptListener = (RatePromptListener) this.listener;
            promptListener.controller.dismissedEarly = true;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setupContent(LayoutInflater inflater, FrameLayout dialogContentView) {
        View content = inflater.inflate(R.layout.rate_content, dialogContentView, true);
        // Picks either title with equal odds.
        if (new Random().nextInt(2) == 0) {
            this.setTitleText(R.string.rate_title_good_news);
        } else {
            this.setTitleText(R.string.rate_title_well_done);
        }

        Resources resources = dialogContentView.getContext().getResources();
        String subtitle;
        // FIRST treats savedAmount as a count for a plural string; every other kind formats it as
        // a short byte size.
        if (this.kind == RepeatMode.FIRST) {
            int count;
            // The plural count is an int, so larger amounts are clamped; for example,
            // 3,000,000,000 becomes 2,147,483,647.
            if (this.savedAmount > 2147483647L) {
                count = Integer.MAX_VALUE;
            } else {
                count = (int) this.savedAmount;
            }

            subtitle =
                    resources.getQuantityString(R.plurals.rate_title_ads_blocked, count, count, resources.getString(R.string.app_name_title));
        } else {
            subtitle =
                    resources.getString(R.string.rate_title_data_saved, Formatter.formatShortFileSize(AppContext.context, this.savedAmount), resources.getString(R.string.app_name_title));
        }

        ((TextView) this.dialogContainer.findViewById(R.id.secondary_title)).setText(subtitle);
        View rateButton = content.findViewById(R.id.rate_us_button);
        // Both buttons go through the same throttled wrapper around this dialog's onClick.
        rateButton.setOnClickListener(DebouncedClickListener.throttle(this));
        View feedbackButton = content.findViewById(R.id.feedback_button);
        feedbackButton.setOnClickListener(DebouncedClickListener.throttle(this));
        // Stamped last, after the views are built, so the early-touch window starts from here.
        this.shownAtMillis = SystemClock.uptimeMillis();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reports FOUR when onCancel ran before this dismissal, and a null outcome otherwise.
        if (this.listener != null) {
            RateListener callback = this.listener;
            boolean wasCancelled = this.cancelled;
            RatePromptListener promptListener = (RatePromptListener) callback;
            RatePrompt.Callback resultCallback = promptListener.controller.callback;
            IntEnum outcome = null;
            if (wasCancelled) {
                outcome = IntEnum.FOUR;
            }

            RatePrompt controller = promptListener.controller;
            boolean dismissedEarly = controller.dismissedEarly;
            (resultCallback).onResult(outcome, null, null, dismissedEarly);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Recorded for onDismiss, which picks the FOUR outcome from it.
        this.cancelled = true;
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(this);
        }
    }

    @Override
    public void onClick(View view) {
        RateListener listener = this.listener;
        // Cleared before dismissing so onDismiss sees no listener and the click is reported only
        // once.
        this.listener = null;
        dismiss();
        int i = view.getId();
        // A view with any other id only dismisses the dialog.
        if (i != R.id.feedback_button) {
            if (i == R.id.rate_us_button) {
                Application app = this.requireActivity().getApplication();

                RatePromptListener promptListener = (RatePromptListener) listener;
                RatePrompt controller = promptListener.controller;
                RatePrompt.Callback resultCallback = controller.callback;
                IntEnum outcome = IntEnum.THREE;
                boolean dismissedEarly = controller.dismissedEarly;
                (resultCallback).onResult(outcome, null, null, dismissedEarly);
                RatePrompt promptController = promptListener.controller;
                if (promptController == null) {
                    throw null;
                } else {
                    // When the listing opens, a PlayStoreReturnWatcher tied to the controller is
                    // registered for activity lifecycle events, and the hint service starts;
                    // otherwise a thanks toast is shown.
                    if (AppUtils.openPlayStoreListing(app, app.getPackageName(), null)) {
                        app.registerActivityLifecycleCallbacks(
                                new PlayStoreReturnWatcher(promptController, app));
                        // The hint over the store shows where the stars are.
                        app.startService(new Intent(app, HintService.class));
                    } else {
                        Toast.make(AppContext.context, R.string.feedback_thanks
                                , 5000).show(false);
                    }

                }
            }
        } else {
            RatePromptListener promptListener = (RatePromptListener) listener;
            RatePrompt controller = promptListener.controller;
            if (controller == null) {
                throw null;
            } else {
                FeedbackDialog feedbackDialog = new FeedbackDialog();
                feedbackDialog.callback = new FeedbackCallback(controller);
                // The FeedbackDialog reports back to the same RatePrompt through FeedbackCallback,
                // and is shown with the controller's fragment manager.
                feedbackDialog.show(controller.fragmentManager, null);

            }
        }
    }

    /**
     * Marker type; the dialog casts it to RatePromptListener wherever it uses it.
     */
    public interface RateListener {
    }
}
