/*
 * When an animation ends, passes the host UndoBarController's undoBarView to ByteUtils.setVisible
 * with false.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimationEndListener3 extends AnimatorListenerAdapter {
    public final UndoBarController host;

    public AnimationEndListener3(UndoBarController host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ByteUtils.setVisible(this.host.undoBarView, false);
    }
}
