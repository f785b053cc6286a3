package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.animation.ValueAnimator;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentTransitionTest {
    static FragmentTransition transition() {
        return new FragmentTransition() {
            @Override
            public Animator createAnimator() {
                return ValueAnimator.ofFloat(0f, 1f).setDuration(10_000);
            }
        };
    }

    @Test
    public void finishesOnceWhetherItEndsOrIsCancelled() {
        AtomicInteger finished = new AtomicInteger();
        FragmentTransition running = transition();
        running.onFinished = finished::incrementAndGet;
        running.start();
        assertTrue(running.started);
        assertEquals(0, finished.get());
        // Ending early jumps to the end state and runs the completion once.
        running.cancel(true);
        running.cancel(true);
        assertEquals(1, finished.get());
        assertNull(running.animator);
    }

    @Test
    public void cancelWithoutCompletionDropsTheCallback() {
        AtomicInteger finished = new AtomicInteger();
        FragmentTransition running = transition();
        running.onFinished = finished::incrementAndGet;
        running.start();
        running.cancel(false);
        running.finish();
        assertEquals(0, finished.get());
    }

    @Test
    public void fadeWithoutAViewFinishesAtOnce() {
        AtomicInteger finished = new AtomicInteger();
        FragmentFadeTransition fade = new FragmentFadeTransition();
        fade.onFinished = finished::incrementAndGet;
        fade.prepare(true);
        fade.start();
        assertEquals(1, finished.get());
    }
}
