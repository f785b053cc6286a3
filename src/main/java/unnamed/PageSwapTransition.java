package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * A switch between two onboarding screens that each know how they move: the leaving screen plays
 * its exit while the entering one plays its entrance. The factories make the animation of each
 * screen from its view.
 */
public class PageSwapTransition<A extends OnboardingPageAnimation> extends FragmentTransition {
    public final Function<View, ? extends A> leavingFactory;
    public final Function<View, ? extends A> enteringFactory;
    public A leavingAnimation;
    public A enteringAnimation;

    public PageSwapTransition(Function<View, ? extends A> leavingFactory,
            Function<View, ? extends A> enteringFactory) {
        this.leavingFactory = leavingFactory;
        this.enteringFactory = enteringFactory;
    }

    public final A entering() {
        if (enteringAnimation == null) {
            View view = enteringFragment == null ? null : enteringFragment.getView();
            if (view != null) {
                enteringAnimation = enteringFactory.apply(view);
            }
        }
        return enteringAnimation;
    }

    public final A leaving() {
        if (leavingAnimation == null) {
            View view = leavingFragment == null ? null : leavingFragment.getView();
            if (view != null) {
                leavingAnimation = leavingFactory.apply(view);
            }
        }
        return leavingAnimation;
    }

    @Override
    public void prepare(boolean entering) {
        A animation = entering ? entering() : null;
        if (animation != null) {
            animation.prepareEnter();
        }
    }

    @Override
    public Animator createAnimator() {
        List<Animator> parts = new ArrayList<>();
        A exit = leaving();
        if (exit != null) {
            parts.add(exit.createExit());
        }
        A enter = entering();
        if (enter != null) {
            parts.add(enter.createEnter());
        }
        if (parts.isEmpty()) {
            return null;
        }
        AnimatorSet swap = new AnimatorSet();
        swap.playTogether(parts);
        return swap;
    }
}
