/*
 * When an animation ends, sets owner.c's checked state to owner.j and then starts owner.p.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ToggleAnimationListener extends AnimatorListenerAdapter {

    public final p33 owner;

    public ToggleAnimationListener(p33 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.owner.c.setChecked(this.owner.j);
        this.owner.p.start();
    }
}
