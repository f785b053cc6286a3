package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * What the install screen shows while the first start runs: the loading state, progress, an
 * error with a retry button, and the transition out once it is done. A subclass gives each its
 * views and animations.
 */
public abstract class InstallLayoutAnimator {
    public final View root;
    /**
     * The line that carries the screen's title or error message.
     */
    public final TextView titleView;

    public InstallLayoutAnimator(View root, int titleId) {
        this.root = root;
        this.titleView = (TextView) root.findViewById(titleId);
    }

    /**
     * The install succeeded: runs the action once the screen has finished; animate tells whether
     * it leaves animated.
     */
    public abstract void showSuccess(Runnable action, boolean animate);

    public abstract void hideProgress();

    public abstract void showError(View.OnClickListener listener, String message, String buttonText,
                                   boolean showSuggestOfa, boolean animated);

    public abstract void setProgress(float progress);

    public abstract void showProgress();

    public abstract void resume();

    /**
     * Back to the plain loading state, without animation.
     */
    public abstract void reset();

    /**
     * The animators that take the screen from the error state back to the loading state.
     */
    public abstract List<Animator> getTransitionAnimators();

    public abstract void onDestroy();

    /**
     * Leaves the error state for the loading state (through the transition animators when
     * animated), then runs the action.
     */
    public void hideError(Runnable action, boolean animated) {
        if (!animated) {
            reset();
            action.run();
            return;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(getTransitionAnimators());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                action.run();
            }
        });
        set.start();
    }

    /**
     * Puts the text into the view and shows it (fading in when animated); with a listener the view
     * is a button. An empty text hides the view.
     */
    public void bindTextView(TextView view, View.OnClickListener listener, String text, boolean animated) {
        view.setText(text);
        view.setOnClickListener(listener);
        view.setClickable(listener != null);
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else if (animated) {
            AnimUtils.animateVisibility(view, true, 750, 166);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(1.0F);
        }
    }
}
