package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Set;

/**
 * One pending "rate us" prompt: what it reports (blocked ads or saved data, and how much), the
 * screen it shows in and where its outcome goes.
 */
public class RatePrompt {
    /** Receives the outcome: null when the prompt was dismissed without an answer. */
    public interface Callback {
        void onResult(IntEnum action, Set<FeedbackCategory> comments, String feedback,
                boolean dialogShow);
    }

    /** Receives the feedback the user wrote instead of rating. */
    public interface FeedbackSink {
        void submitFeedback(IntEnum kind, Set<FeedbackCategory> categories, String text,
                boolean rated);
    }

    public final Context context;
    public final RepeatMode type;
    public final long savedAmount;
    /** Where the feedback dialog goes; null when the prompt's context is not a fragment activity. */
    public final FragmentManager fragmentManager;
    public Callback callback;
    /** Set when the dialog was dismissed before it had been shown for its minimum time. */
    public boolean dismissedEarly;

    public RatePrompt(Context context, RepeatMode type, long savedAmount) {
        this.context = context;
        this.type = type;
        this.savedAmount = savedAmount;
        this.fragmentManager = context instanceof FragmentActivity
                ? ((FragmentActivity) context).getSupportFragmentManager()
                : null;
    }
}
