package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows a view while its fade runs; when the fade ends, a view that fades out is hidden. A
 * cancelled fade leaves the view as it is.
 */
public class AnimatorVisibilityHelper extends AnimatorListenerAdapter {
    public final View view;
    public final boolean hideAtEnd;
    public boolean cancelled;

    public AnimatorVisibilityHelper(Animator animator, View view, boolean hideAtEnd) {
        this.view = view;
        this.hideAtEnd = hideAtEnd;
        animator.addListener(this);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled && hideAtEnd) {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
