/*
 * Finishes a switch animation: when the animation that ended is still the one held in the switch's
 * J field, it sets the switch's r field to 1 or 0 from checked, redraws the switch and clears J.
 */
package unnamed;

import android.view.animation.Animation;

import com.opera.android.custom_views.compat.SwitchCompat;

public class SwitchAnimationListener implements Animation.AnimationListener {
    public final SwitchCompat switchView;
    public final boolean checked;

    public SwitchAnimationListener(SwitchCompat switchView, boolean checked) {
        this.switchView = switchView;
        this.checked = checked;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        SwitchCompat switchCompat = this.switchView;
        // The identity check means an animation that J no longer refers to leaves the switch
        // untouched when it ends.
        if (switchCompat.J == animation) {
            switchCompat.r = this.checked ? 1.0f : 0.0f;
            this.switchView.invalidate();
            this.switchView.J = null;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // ignore
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // ignore
    }
}
