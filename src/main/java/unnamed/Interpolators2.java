package unnamed;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.PathInterpolator;

/**
 * The shared timing curves of the UI animations, by what they animate.
 */
public final class Interpolators2 {
    /**
     * Fast out, slow in: the curve of most movements.
     */
    public static final Interpolator STANDARD = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
    public static final Interpolator TRANSITION = STANDARD;
    public static final Interpolator SLIDE = STANDARD;
    public static final Interpolator standard = STANDARD;
    public static final Interpolator TRANSLATION = STANDARD;
    public static final Interpolator EXPAND_COLLAPSE = STANDARD;
    public static final Interpolator DEFAULT = new AccelerateDecelerateInterpolator();
    public static final Interpolator ACCELERATE = new AccelerateInterpolator();
    public static final Interpolator DECELERATE = new DecelerateInterpolator();
    public static final Interpolator OVERSHOOT = new OvershootInterpolator();
    /**
     * Slow at both ends, for pulsing.
     */
    public static final Interpolator PULSE = new PathInterpolator(0.65f, 0f, 0.35f, 1f);
    public static final Interpolator HIGHLIGHT = DECELERATE;
    public static final Interpolator FADE = new LinearInterpolator();
    public static final Interpolator interpolator = FADE;
    public static final Interpolator fadeIn = DECELERATE;
    public static final Interpolator fadeOut = ACCELERATE;
    /**
     * A progress animation that starts from rest eases in and out; one that takes over from a
     * running animation keeps its speed and only slows down at the end.
     */
    public static final Interpolator START = DEFAULT;
    public static final Interpolator RESUME = DECELERATE;

    private Interpolators2() {
    }
}
