package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseItemAnimatorTest {
    static final class Holder extends RecyclerView.ViewHolder {
        Holder() {
            super(new View(RuntimeEnvironment.getApplication()));
        }
    }

    final List<RecyclerView.ViewHolder> finished = new ArrayList<>();
    final BaseItemAnimator animator = new BaseItemAnimator() {
        @Override
        public void onAnimationFinished(RecyclerView.ViewHolder holder) {
            finished.add(holder);
        }
    };

    @Test
    public void removalAndAdditionRunToTheEnd() {
        Holder removed = new Holder();
        Holder added = new Holder();
        assertTrue(animator.animateRemove(removed));
        assertTrue(animator.animateAdd(added));
        assertEquals(0f, added.itemView.getAlpha(), 0f);
        animator.runPendingAnimations();
        assertTrue(animator.isRunning());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertFalse(animator.isRunning());
        assertEquals(List.of(removed, added), finished);
        assertEquals(1f, removed.itemView.getAlpha(), 0f);
        assertEquals(1f, added.itemView.getAlpha(), 0f);
    }

    @Test
    public void pendingMoveEndsInPlace() {
        Holder holder = new Holder();
        assertFalse(animator.animateMove(holder, 0, 10, 0, 10));
        assertEquals(List.of(holder), finished);
        assertTrue(animator.animateMove(holder, 0, 10, 0, 50));
        assertEquals(-40f, holder.itemView.getTranslationY(), 0f);
        animator.endAnimations();
        assertEquals(0f, holder.itemView.getTranslationY(), 0f);
        assertFalse(animator.isRunning());
        assertEquals(2, finished.size());
    }
}
