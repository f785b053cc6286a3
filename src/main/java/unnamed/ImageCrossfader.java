/*
 * Swaps an ImageView between two drawable pairs with a flip animation: scaleX shrinks to 0 over
 * 100 ms, the target pair is applied, then scaleX grows back to 1. showFirst and showSecond decide
 * whether a switch is needed, using the current drawable or the running animation's target, and
 * startAnimation replaces a running animation. The animation field holds at most one
 * CrossfadeAnimation, which clears that field itself when its grow stage ends.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

public class ImageCrossfader {
    public CrossfadeAnimation animation;
    public final ImageView imageView;
    public final DrawablePair firstDrawables;
    public final DrawablePair secondDrawables;

    public ImageCrossfader(
            ImageView imageView, DrawablePair firstDrawables, DrawablePair secondDrawables) {
        this.imageView = imageView;
        this.firstDrawables = firstDrawables;
        this.secondDrawables = secondDrawables;
    }

    public void showFirst() {
        if (animation == null) {
            // Identity comparison: the view counts as showing the second pair only while its image
            // drawable is that exact object.
            if (imageView.getDrawable() == secondDrawables.startDrawable) {
                // Transition from second to first.
                animation = new CrossfadeAnimation(secondDrawables, firstDrawables, -1);
            }
        } else {
            if (animation.toState == secondDrawables) {
                startAnimation(secondDrawables, firstDrawables);
            }
        }
    }

    public void showSecond() {
        if (animation == null) {
            if (imageView.getDrawable() != secondDrawables.startDrawable) {
                // Transition from first to second.
                animation = new CrossfadeAnimation(firstDrawables, secondDrawables, -1);
            }
        } else {
            if (animation.toState != secondDrawables) {
                startAnimation(firstDrawables, secondDrawables);
            }
        }
    }

    public final void startAnimation(DrawablePair fromState, DrawablePair toState) {
        final CrossfadeAnimation prevAnimation = animation;
        animation.animator.cancel();
        // If the previous animation was canceled while growing (stage 0), the stage here is -1, so
        // the new animation reapplies its from pair, which is the pair just shown, and shrinks
        // before swapping.
        final int initialAnimationStage = prevAnimation.stage;
        animation = null;
        // Skip the shrink phase if the previous animation was still shrinking.
        final int stage = initialAnimationStage == -1 ? 0 : -1;
        animation = new CrossfadeAnimation(fromState, toState, stage);
    }

    public static class DrawablePair {
        public final Drawable startDrawable;
        public final Drawable endDrawable;

        public DrawablePair(Drawable startDrawable, Drawable endDrawable) {
            this.startDrawable = startDrawable;
            this.endDrawable = endDrawable;
        }

        public void apply(ImageView imageView) {
            imageView.setImageDrawable(startDrawable);
            imageView.setBackground(endDrawable);
        }
    }

    public class CrossfadeAnimation implements Runnable {
        public final DrawablePair fromState;
        public final DrawablePair toState;
        public final ViewPropertyAnimator animator;
        /**
         * Stage -1 is the shrink to scaleX 0, stage 0 is the grow back to 1 with the target pair
         * shown, and stage 1 means finished.
         */
        public int stage = -1;

        public CrossfadeAnimation(DrawablePair fromState, DrawablePair toState, int initialStage) {
            this.fromState = fromState;
            this.toState = toState;
            this.stage = initialStage;
            this.animator = createAnimator(this);
        }

        /**
         * Only stages -1 and 0 touch the drawables, applying the from or to pair before the
         * animation starts; the runnable passed in fires when the 100 ms animation ends.
         */
        public ViewPropertyAnimator createAnimator(Runnable runnable) {
            if (stage == -1) {
                fromState.apply(imageView);
            } else if (stage == 0) {
                toState.apply(imageView);
            }
            return imageView
                    .animate()
                    .setInterpolator(Interpolators2.interpolator)
                    .setDuration(100)
                    .scaleX(stage == -1 ? 0 : 1)
                    .withEndAction(runnable);
        }

        @Override
        public void run() {
            // Each end callback advances one stage: going from -1 to 0 starts the grow animation,
            // and going from 0 to 1 releases the outer animation field so a later show call starts
            // fresh.
            stage++;
            if (stage == 0) {
                createAnimator(this);
            } else if (stage == 1) {
                animation = null;
            }
        }
    }
}
