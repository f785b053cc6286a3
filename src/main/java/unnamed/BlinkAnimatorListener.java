package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.opera.android.bar.BlinkingIconView;

/**
 * Clears the home button's blink animator once the blink has run or was cancelled, so the next
 * request to blink builds a fresh one.
 */
public class BlinkAnimatorListener extends AnimatorListenerAdapter {
    public final BlinkingIconView button;

    public BlinkAnimatorListener(BlinkingIconView button) {
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (button.animator == animation) {
            button.animator = null;
        }
    }
}
