package unnamed;

import android.animation.Animator;

import androidx.fragment.app.Fragment;

import java.util.function.Function;

/**
 * A switch between two onboarding screens that each know how they move: the leaving screen plays
 * its exit while the entering one plays its entrance. The factories make the holder of each
 * screen from its fragment; the switch ends with the animations they hand on.
 */
public class PageSwapTransition<A extends FragmentViewHolder> extends FragmentTransition {
    public final Function<Fragment, ? extends A> leavingFactory;
    public final Function<Fragment, ? extends A> enteringFactory;
    public A leavingAnimation;
    public A enteringAnimation;

    public PageSwapTransition(Function<Fragment, ? extends A> leavingFactory,
            Function<Fragment, ? extends A> enteringFactory) {
        this.leavingFactory = leavingFactory;
        this.enteringFactory = enteringFactory;
    }

    public final A entering() {
        if (enteringAnimation == null) {
            if (enteringFragment != null && enteringFragment.getView() != null) {
                enteringAnimation = enteringFactory.apply(enteringFragment);
            }
        }
        return enteringAnimation;
    }

    public final A leaving() {
        if (leavingAnimation == null) {
            if (leavingFragment != null && leavingFragment.getView() != null) {
                leavingAnimation = leavingFactory.apply(leavingFragment);
            }
        }
        return leavingAnimation;
    }

    @Override
    public Animator createAnimator() {
        A exit = leaving();
        if (exit != null) {
            exit.onDetach(this);
        }
        A enter = entering();
        if (enter != null) {
            enter.onAttach(this);
        }
        return null;
    }

    /** With complete the entering screen jumps to where it stands once it has entered. */
    @Override
    public void cancel(boolean complete) {
        super.cancel(complete);
        if (complete && enteringAnimation != null) {
            enteringAnimation.update();
        }
    }
}
