package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.view.ViewPropertyAnimator;

import androidx.fragment.app.Fragment;

/**
 * An animated switch between two fragments of a fragment stack. The stack arms it with the
 * entering and the leaving fragment and starts it after the next layout; when it ends, or is
 * cancelled with completion, onFinished runs once (it removes or hides the leaving fragment).
 */
public abstract class FragmentTransition {
    public Fragment enteringFragment;
    public Fragment leavingFragment;
    /** Runs once when the transition has finished; cleared before it runs. */
    public Runnable onFinished;
    public boolean started;
    /** How the entering fragment looked when the transition started, if the stack captured it. */
    public Bitmap snapshot;
    public Animator animator;
    /** The page animations handed on through addAnimation that have not ended yet. */
    public int pendingAnimations;

    /** Builds the animation of this transition; null when there is nothing to animate. */
    public abstract Animator createAnimator();

    /**
     * Puts the views into their first frame before anything is drawn: with entering true the
     * entering fragment starts out as the animation begins.
     */
    public void prepare(boolean entering) {
    }

    public void start() {
        started = true;
        Animator animation = createAnimator();
        if (animation == null) {
            if (pendingAnimations == 0) {
                onFinish();
            }
            return;
        }
        animator = animation;
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator finished) {
                if (animator == finished) {
                    animator = null;
                    if (pendingAnimations == 0) {
                        onFinish();
                    }
                }
            }
        });
        animation.start();
    }

    /**
     * Stops the transition where it is. With complete true the views jump to their end state and
     * onFinished runs; otherwise the transition is dropped without it.
     */
    public void cancel(boolean complete) {
        Animator running = animator;
        animator = null;
        pendingAnimations = 0;
        if (running != null) {
            if (complete) {
                running.end();
            } else {
                running.cancel();
            }
        }
        if (complete) {
            onFinish();
        } else {
            onFinished = null;
        }
    }

    /**
     * The pages' holders hand on the animation that ends their part of the switch; the switch
     * ends (onFinish) with the last of them.
     */
    public void addAnimation(ViewPropertyAnimator animation) {
        pendingAnimations++;
        animation.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator ended) {
                animation.setListener(null);
                animationEnded();
            }
        });
    }

    public void addAnimation(Animator animation) {
        pendingAnimations++;
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator ended) {
                animationEnded();
            }
        });
    }

    public final void animationEnded() {
        if (pendingAnimations > 0 && --pendingAnimations == 0) {
            onFinish();
        }
    }

    /** Runs when the animations that started this switch have ended. */
    public void onFinish() {
        finish();
    }

    public final void finish() {
        Runnable callback = onFinished;
        onFinished = null;
        if (callback != null) {
            callback.run();
        }
    }
}
