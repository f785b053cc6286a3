/*
 * Drives transitions under Robolectric using a stub transition with a 10-second ValueAnimator,
 * page helpers that build laid-out FrameLayouts with given child ids, and a helper that attaches
 * leaving and entering fragments plus a counting onFinished callback. Each test starts a
 * transition and then either cancels it or advances the main looper's clock with idle. It then
 * reads the finish count and the views' alpha, translation and visibility.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import com.opera.mini.pro.R;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The onboarding's page switches (FragmentTransition): each finishes once, whether it ends or is
// cancelled, and the page and logo swaps end with the entering page shown as its animation leaves it.
@RunWith(RobolectricTestRunner.class)
public class FragmentTransitionTest {
    /**
     * The 10,000 ms duration keeps the animator running through every check, so any finish seen in
     * these tests comes from cancel rather than from the animation ending.
     */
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
        // Counting calls in an AtomicInteger lets the test tell a single finish from a repeated
        // one.
        running.onFinished = finished::incrementAndGet;
        running.start();
        assertTrue(running.started);
        assertEquals(0, finished.get());
        // Ending early jumps to the end state and runs the completion once.
        running.cancel(true);
        // A second cancel on an already finished transition does not run the callback again, so
        // the count stays 1.
        running.cancel(true);
        assertEquals(1, finished.get());
        // After finishing, the transition no longer holds its animator.
        assertNull(running.animator);
    }

    @Test
    public void cancelWithoutCompletionDropsTheCallback() {
        AtomicInteger finished = new AtomicInteger();
        FragmentTransition running = transition();
        running.onFinished = finished::incrementAndGet;
        running.start();
        running.cancel(false);
        // The callback dropped by cancel(false) is not run by a later finish either, so the count
        // stays 0.
        running.finish();
        assertEquals(0, finished.get());
    }

    @Test
    public void fadeWithoutAViewFinishesAtOnce() {
        AtomicInteger finished = new AtomicInteger();
        // The fade is given no fragments and so has no view to animate; start must complete it on
        // the spot instead of waiting for an animator.
        FragmentFadeTransition fade = new FragmentFadeTransition();
        fade.onFinished = finished::incrementAndGet;
        fade.prepare(true);
        fade.start();
        assertEquals(1, finished.get());
    }

    /**
     * Minimal fragment that returns a fixed view from getView, so transitions can reach pages
     * without the fragment ever being attached to an activity.
     */
    static class PageFragment extends Fragment {
        final View page;

        PageFragment(View page) {
            this.page = page;
        }

        @Override
        public View getView() {
            return page;
        }
    }

    /**
     * Builds a 400 by 800 page with one 40 by 40 child per id. The layout call gives the views
     * real sizes and positions, so code that reads them gets nonzero values.
     */
    static FrameLayout page(int... childIds) {
        FrameLayout page = new FrameLayout(RuntimeEnvironment.getApplication());
        for (int id : childIds) {
            View child = new View(page.getContext());
            child.setId(id);
            page.addView(child, 40, 40);
        }
        page.layout(0, 0, 400, 800);
        return page;
    }

    /**
     * Sets both fragments and the callback on the transition before start, and returns the counter
     * that shows how often it finished.
     */
    static AtomicInteger arm(FragmentTransition transition, View leaving, View entering) {
        AtomicInteger finished = new AtomicInteger();
        transition.leavingFragment = new PageFragment(leaving);
        transition.enteringFragment = new PageFragment(entering);
        transition.onFinished = finished::incrementAndGet;
        return finished;
    }

    /**
     * Advances the main looper's clock in twenty 100 ms steps, two seconds in all, so posted work
     * and animation frames run step by step rather than in one jump.
     */
    static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void termsToAdsEndsWithTheEnteringPagesAnimation() {
        FrameLayout terms = page(R.id.title, R.id.subtitle, R.id.description, R.id.link, R.id.terms,
                R.id.continue_button);
        FrameLayout ads = page(R.id.allow_button, R.id.disallow_button);
        FragmentTransition swap = new PageSwapTransition<>(TermsViewHolder::new,
                PersonalizedAdsPageAnimation::new);
        AtomicInteger finished = arm(swap, terms, ads);

        swap.start();
        // Right after start the completion has not run; it needs the looper time that idle
        // supplies.
        assertEquals(0, finished.get());
        idle();
        assertEquals(1, finished.get());
        // Zero translation and full alpha on the disallow button show the entering page ended in
        // its resting state.
        assertEquals(0f, ads.getTranslationX(), 0f);
        assertEquals(1f, ads.findViewById(R.id.disallow_button).getAlpha(), 0f);
    }

    @Test
    public void logoSwapCancelledMidwayShowsTheNextScreensLogo() {
        FrameLayout first = page(R.id.content, R.id.footer, R.id.opera_logo);
        FrameLayout terms = page(R.id.logo, R.id.title, R.id.subtitle, R.id.description, R.id.link,
                R.id.terms, R.id.continue_button);
        View logo = terms.findViewById(R.id.logo);
        FragmentTransition swap = new TermsLogoTransition();
        AtomicInteger finished = arm(swap, first, terms);

        swap.start();
        // While the swap runs, the entering page's logo is hidden. Cancelling with completion must
        // leave it visible and count one finish.
        assertEquals(View.INVISIBLE, logo.getVisibility());
        swap.cancel(true);
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertEquals(1, finished.get());
    }

    @Test
    public void logoSwapToAdblockEndsWhenTheFooterHasFadedIn() {
        FrameLayout first = page(R.id.content, R.id.footer, R.id.opera_logo);
        FrameLayout adblock = page(R.id.logo, R.id.onboard_adblock_info, R.id.adblock_image,
                R.id.onboard_adblock_enable_question, R.id.footer);
        // the page's fades start once it is on screen
        Robolectric.setupActivity(Activity.class).setContentView(adblock);
        FragmentTransition swap = new AnimatedViewBinder();
        AtomicInteger finished = arm(swap, first, adblock);

        swap.start();
        assertEquals(0, finished.get());
        // Before any looper time passes the footer is fully transparent and the transition is
        // unfinished. After idle the footer is opaque and the count is 1.
        assertEquals(0f, adblock.findViewById(R.id.footer).getAlpha(), 0f);
        idle();
        assertEquals(1, finished.get());
        assertEquals(1f, adblock.findViewById(R.id.footer).getAlpha(), 0f);
        assertEquals(View.VISIBLE, adblock.findViewById(R.id.logo).getVisibility());
    }
}
