/*
 * Checks that when a move animation ends, ViewMoveAnimatorListener leaves BaseItemAnimator idle.
 * The holder is placed in moveAnimations beforehand, and the listener's end callback must take it
 * out so isRunning reports false.
 */
package unnamed;

import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewMoveAnimatorListenerTest {

    @Test
    public void finishedMoveLeavesTheAnimatorIdle() {
        BaseItemAnimator animator = new BaseItemAnimator();
        View view = new View(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) { };
        // The holder is put in moveAnimations as if its move were under way; the final assertion
        // depends on the listener removing it.
        animator.moveAnimations.add(holder);

        // null is passed as the Animator, so the listener must finish the move without using that
        // argument.
        new ViewMoveAnimatorListener(animator, holder, 0, view, 10, view.animate()).onAnimationEnd(null);

        assertFalse(animator.isRunning());
    }
}
