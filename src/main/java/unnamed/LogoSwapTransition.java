package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.opera.mini.pro.R;

import java.util.function.Function;

/**
 * The switch from the first screen, which shows the logo, to the next onboarding screen: the
 * first screen fades out while its logo rises out of sight, and the next screen enters the way
 * its own page animation makes it.
 */
public abstract class LogoSwapTransition extends PageSwapTransition<OnboardingPageAnimation> {
    public LogoSwapTransition(Function<Fragment, ? extends OnboardingPageAnimation> enteringFactory) {
        super(LogoScreenAnimation::new, enteringFactory);
    }

    /** The first screen: it has no actions left to show, it only leaves. */
    public static class LogoScreenAnimation extends OnboardingPageAnimation {
        public LogoScreenAnimation(Fragment fragment) {
            super(fragment);
        }

        @Override
        public int[] actionViewIds() {
            return new int[0];
        }

        @Override
        public Animator createExit() {
            AnimatorSet exit = new AnimatorSet();
            Animator fade = ObjectAnimator.ofFloat(page, View.ALPHA, page.getAlpha(), 0f);
            View logo = page.findViewById(R.id.logo);
            if (logo == null || logo.getVisibility() != View.VISIBLE) {
                exit.play(fade);
            } else {
                exit.playTogether(fade, ObjectAnimator.ofFloat(logo, View.TRANSLATION_Y,
                        logo.getTranslationY(), -(float) (logo.getTop() + logo.getHeight())));
            }
            exit.setDuration(SLIDE_DURATION_MS);
            return exit;
        }
    }
}
