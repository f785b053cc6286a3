package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.opera.android.TabBar;

/** Ends the tab bar's blink of a button: the button drops the animation and is drawn as before. */
public class AnimationEndListener2 implements Animation.AnimationListener {
    public final TabBar bar;
    public final View button;

    public AnimationEndListener2(TabBar bar, View button) {
        this.bar = bar;
        this.button = button;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        button.clearAnimation();
        bar.invalidate();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
