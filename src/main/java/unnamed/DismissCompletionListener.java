package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import java.util.Collections;

/**
 * Ends a row's collapse. When the last running dismiss has collapsed, the collapsed rows are put
 * back to their full look (the list rebinds them) and the queue is emptied.
 */
public class DismissCompletionListener extends AnimatorListenerAdapter {
    public final SwipeDismissTouchListener owner;

    public DismissCompletionListener(SwipeDismissTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (--owner.activeDismissCount > 0) {
            return;
        }
        Collections.sort(owner.pendingAnimations);
        for (SwipeDismissTouchListener.PendingAnimation pending : owner.pendingAnimations) {
            pending.dismissData.view.setAlpha(1f);
            pending.dismissData.view.setTranslationX(0);
            ViewGroup.LayoutParams params = pending.dismissData.view.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            pending.dismissData.view.setLayoutParams(params);
        }
        owner.pendingAnimations.clear();
    }
}
