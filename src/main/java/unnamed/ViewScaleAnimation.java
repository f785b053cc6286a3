/*
 * Animates a view's uniform scale. setValue starts a property animation of both axes over
 * duration, with this as the listener. getValue reads only the X scale, and onReset snaps both
 * axes back to 1.
 */
package unnamed;

import android.view.View;

public class ViewScaleAnimation extends FloatAnimationListener {

    public ViewScaleAnimation(final View view, final float from, final float to, final int duration) {
        super(view, from, to, duration);
    }

    @Override
    public void setValue(float value) {
        view.animate().setDuration(duration)
                .setListener(this)
                .scaleX(value)
                .scaleY(value);
    }

    @Override
    public float getValue() {
        return view.getScaleX();
    }

    @Override
    public void onReset() {
        view.setScaleX(1f);
        view.setScaleY(1f);
    }
}
