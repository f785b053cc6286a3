/*
 * Animator listener that calls the stored onHidden function once the welcome message's hide
 * animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.opera.android.startpage_v2.status_bar.view.StatusBarView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Runs the given action once the welcome message's hide animation has ended. */
public final class WelcomeMessageHideListener extends AnimatorListenerAdapter {
    public final StatusBarView statusBar;
    public final Function0<Unit> onHidden;

    public WelcomeMessageHideListener(StatusBarView statusBar, Function0<Unit> onHidden) {
        this.statusBar = statusBar;
        this.onHidden = onHidden;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The framework calls onAnimationEnd after a cancel as well, so the action also runs when
        // the hide animation is cut short.
        onHidden.invoke();
    }
}
