package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.opera.mini.pro.R;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageSwapTransitionTest {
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

    static AtomicInteger arm(FragmentTransition transition, View leaving, View entering) {
        AtomicInteger finished = new AtomicInteger();
        transition.leavingFragment = new PageFragment(leaving);
        transition.enteringFragment = new PageFragment(entering);
        transition.onFinished = finished::incrementAndGet;
        return finished;
    }

    @Test
    public void termsToAdsSlidesThePagesAndShowsTheButtonsLast() {
        FrameLayout terms = page(R.id.continue_button);
        FrameLayout ads = page(R.id.allow_button, R.id.disallow_button);
        View allow = ads.findViewById(R.id.allow_button);
        FragmentTransition swap = new PageSwapTransition<>(TermsPageAnimation::new,
                PersonalizedAdsPageAnimation::new);
        AtomicInteger finished = arm(swap, terms, ads);

        swap.prepare(true);
        assertEquals(100f, ads.getTranslationX(), 0f);
        assertEquals(0f, ads.getAlpha(), 0f);
        assertEquals(0f, allow.getAlpha(), 0f);

        swap.start();
        swap.cancel(true);
        assertEquals(0f, ads.getTranslationX(), 0f);
        assertEquals(1f, ads.getAlpha(), 0f);
        assertEquals(1f, allow.getAlpha(), 0f);
        assertEquals(1f, ads.findViewById(R.id.disallow_button).getAlpha(), 0f);
        assertEquals(-100f, terms.getTranslationX(), 0f);
        assertEquals(0f, terms.getAlpha(), 0f);
        assertEquals(1, finished.get());
    }

    @Test
    public void logoRisesOutOfTheFirstScreen() {
        FrameLayout first = page(R.id.logo);
        View logo = first.findViewById(R.id.logo);
        logo.layout(0, 60, 40, 100);
        FrameLayout language = page(R.id.continue_container);
        FragmentTransition swap = new LanguageLogoTransition();
        AtomicInteger finished = arm(swap, first, language);

        swap.prepare(true);
        swap.start();
        swap.cancel(true);
        assertEquals(-100f, logo.getTranslationY(), 0f);
        assertEquals(0f, first.getAlpha(), 0f);
        assertEquals(0f, first.getTranslationX(), 0f);
        assertEquals(1f, language.getAlpha(), 0f);
        assertEquals(1, finished.get());
    }
}
