package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

/**
 * Shows or hides a view with a slide or fade animation.
 */
public class VisibilityAnimator {
    public AnimationType type;
    public AnimationBase slideAnimation;
    public FadeAnimation fadeAnimation;

    public View view;
    public boolean visible;

    public VisibilityAnimator(View view, AnimationType type) {
        this.view = view;
        this.type = type;

        // The initial state comes from the view, so INVISIBLE counts as hidden.
        visible = view.getVisibility() == View.VISIBLE;
    }

    /**
     * Begins showing or hiding the view with a default animation, full progress.
     * If animation of the corresponding type is already in progress, gets the current progress
     * and continues it by using 'inverse' animation.
     * @param visible - whether to show or hide.
     * @param duration - duration of the full animation.
     */
    public void setVisible(boolean visible, long duration) {
        animate(visible, duration, 0, 1);
    }

    /**
     * Creates a new show/hide animation and starts it on the view.
     * If animation of the corresponding type is already in progress, gets the current progress
     * and continues it by playing in reverse.
     * @param visible - whether to show or hide.
     * @param duration - duration of the full animation.
     * @param startAlpha - starting alpha for fade animation, 0 by default.
     * @param endAlpha - ending alpha for fade animation, 1 by default.
     */
    public void animate(boolean visible, long duration, float startAlpha, float endAlpha) {
        // Repeated requests for the state already targeted are ignored; the flag tracks the
        // target, not whether an animation has finished.
        if (this.visible == visible) {
            return;
        }

        switch (type) {
            case Bottom:
                if (slideAnimation != null && !slideAnimation.hasEnded()) {
                    float progress = slideAnimation.getProgress();
                    // The listener is detached before cancel so the old animation's end callback
                    // cannot apply its own final visibility over the new one.
                    slideAnimation.setAnimationListener(null);
                    slideAnimation.cancel();
                    // A reversal starts from the running animation's progress, so the view
                    // continues from where it is rather than jumping back to the start.
                    slideAnimation = new SlideFadeAnimation(view, visible, progress, duration);
                } else {
                    slideAnimation = new SlideFadeAnimation(view, visible, 0, duration);
                }
                view.startAnimation(slideAnimation);
                break;
            case Alpha:
                if (fadeAnimation != null && !fadeAnimation.hasEnded()) {
                    float progress = fadeAnimation.getProgress();
                    fadeAnimation.setAnimationListener(null);
                    fadeAnimation.cancel();
                    fadeAnimation = new FadeAnimation(view, visible, progress, duration, startAlpha, endAlpha);
                } else {
                    fadeAnimation = new FadeAnimation(view, visible, 0, duration, startAlpha, endAlpha);
                }
                view.startAnimation(fadeAnimation);
                break;
        }

        // Updated only after the animation starts, so the early return above compares against the
        // previous target.
        this.visible = visible;
    }

    /**
     * Animation type enum.
     * Bottom is a combination of fade-in/fade-out and bottom-up or top-bottom slide.
     * Alpha is a simple fade-in/fade-out animation.
     */
    public enum AnimationType {
        Bottom,
        Alpha
    }

    /**
     * Base class for slide/fade show/hide animations.
     */
    public static abstract class AnimationBase extends AnimationSet {
        public final View view;
        public final boolean visibleTarget;
        public final float startAlpha;
        public final float endAlpha;
        // Share of the full animation already covered when this animation starts.
        public final float startProgress;
        // Time recorded when the animation is set to start on its first frame.
        public long startMillis;

        public AnimationBase(View view, boolean visible, float progress, long duration, float startAlpha, float endAlpha) {
            super(false);

            visibleTarget = visible;
            this.view = view;
            this.startAlpha = startAlpha;
            this.endAlpha = endAlpha;
            startProgress = progress == 0 ? 0 : 1 - progress;

            addAnimations(visible, progress, duration, startAlpha, endAlpha);
        }

        public abstract void addAnimations(boolean visible, float progress, long durationLeft, float startAlpha, float endAlpha);

        // Returns current progress of this animation, between 0 and 1.
        public float getProgress() {
            long duration = getDuration();
            long currentMillis = AnimationUtils.currentAnimationTimeMillis();

            // Progress is elapsed time over duration, e.g. 300 ms into a 1000 ms run with no
            // offset gives 0.3. With zero duration it is 0 before the start and 1 after.
            float progress = duration != 0 ? (currentMillis - (startMillis + getStartOffset())) / (float)duration :
                    currentMillis < startMillis ? 0 : 1;

            // Out-of-range values, such as before the first frame or after the end, count as no
            // progress, so the caller builds a fresh full-length animation.
            if (progress > 1 || progress < 0) {
                progress = 0;
            } else {
                // Maps progress within this possibly shortened run onto the full animation.
                progress = startProgress + (1 - startProgress) * progress;
            }

            return progress;
        }

        @Override
        public void setStartTime(long startTimeMillis) {
            super.setStartTime(startTimeMillis);

            // The real start time is unknown until the first frame, so the current animation clock
            // is recorded here for getProgress.
            if (startTimeMillis == START_ON_FIRST_FRAME) {
                startMillis = AnimationUtils.currentAnimationTimeMillis();
            }
        }

        @Override
        public void scaleCurrentDuration(float scale) {
            super.scaleCurrentDuration(scale);
        }
    }

    public static class FadeAnimation extends AnimationBase {
        public FadeAnimation(View view, boolean visible, float progress, long duration, float startAlpha, float endAlpha) {
            super(view, visible, progress, duration, startAlpha, endAlpha);

            setAnimationListener(new FadeListener());
        }

        @Override
        public void addAnimations(boolean visible, float progress, long duration, float startAlpha, float endAlpha) {
            // When resuming, the remaining alpha mirrors the progress; e.g. hiding at progress 0.3
            // starts from alpha 0.3 and showing starts from 0.7 with the default 0 to 1 range;
            // other ranges are scaled the same way.
            float startValue = progress == 0? (visible? startAlpha : endAlpha) : startAlpha + (endAlpha - startAlpha) * (visible? 1 - progress : progress);

            long animationDuration = duration;
            if (progress != 0) {
                // Only the unplayed share of the duration is used; e.g. progress 0.3 of 1000 ms
                // gives 700 ms when showing and 300 ms when hiding.
                animationDuration = visible? duration - (long)(progress * duration) : (long)(progress * duration);
            }
            float targetValue = visible? endAlpha : startAlpha;

            AlphaAnimation alphaAnimation = new AlphaAnimation(startValue, targetValue);
            alphaAnimation.setDuration(animationDuration);
            addAnimation(alphaAnimation);
        }

        public class FadeListener implements Animation.AnimationListener {
            @Override
            public void onAnimationStart(Animation animation) {
                // A full 0-to-1 fade toggles the visibility; any other range only sets the alpha.
                if (endAlpha == 1 && startAlpha == 0) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setAlpha(1);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (endAlpha == 1 && startAlpha == 0) {
                    view.setVisibility(visibleTarget? View.VISIBLE : View.GONE);
                } else {
                    view.setAlpha(visibleTarget? endAlpha : startAlpha);
                }
                // Clearing the animation stops the view from keeping the finished transform after
                // the end.
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }
    }

    /**
     * Implementation of bottom fade animation.
     */
    public static class SlideFadeAnimation extends AnimationBase {

        public SlideFadeAnimation(View view, boolean visible, float progress, long duration) {
            super(view, visible, progress, duration, 0, 1);

            setAnimationListener(new SlideListener());
        }

        @Override
        public void addAnimations(boolean visible, float progress, long duration, float startAlpha, float endAlpha) {
            float startValue = progress == 0? (visible? startAlpha : endAlpha) : visible? 1 - progress : progress;
            long animationDuration = duration;
            if (progress != 0) {
                animationDuration = visible? duration - (long)(progress * duration) : (long)(progress * duration);
            }
            float targetValue = visible? endAlpha : startAlpha;

            AlphaAnimation alphaAnimation = new AlphaAnimation(startValue, targetValue);
            alphaAnimation.setDuration(animationDuration);
            addAnimation(alphaAnimation);

            // The slide covers the distance from the view's top to the bottom of the display, so
            // the view enters or leaves fully off screen.
            final int fromY = visible? getSlideDistance(view) : 0;
            final int toY = visible? 0 : getSlideDistance(view);
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, fromY, toY);
            translateAnimation.setInterpolator(visible? new ShowInterpolator() : new HideInterpolator());
            translateAnimation.setDuration(animationDuration);
            addAnimation(translateAnimation);
        }

        public final int getSlideDistance(View view) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);

            // Uses the default display height and the view's current top; a view placed below the
            // display gives a negative distance.
            return metrics.heightPixels - view.getTop();
        }

        public class SlideListener implements Animation.AnimationListener {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view is made visible at the start even when hiding, so a GONE view still
                // shows the hide animation.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(visibleTarget ? View.VISIBLE : View.GONE);
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        }
    }
}
