package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class Interpolators {
    public static final TimeInterpolator LINEAR = new LinearInterpolator();
    public static final TimeInterpolator EASE_IN = new EaseInInterpolator();
    public static final TimeInterpolator EASE_OUT = new EaseOutInterpolator();
    public static final TimeInterpolator EASE_IN_OUT = new EaseInOutInterpolator();
    public static final TimeInterpolator DECELERATE = new DecelerateInterpolator();
    /** The shared curves of Interpolators2, under the names some animations use. */
    public static final Interpolator DEFAULT = Interpolators2.DEFAULT;
    public static final Interpolator standard = Interpolators2.STANDARD;
    public static final Interpolator decelerate = Interpolators2.DECELERATE;
    /** A progress animation that starts from rest. */
    public static final Interpolator FROM_REST = Interpolators2.START;
    /** A progress animation that takes over from a running one. */
    public static final Interpolator RETARGET = Interpolators2.RESUME;
    /** Something appearing slows down into place; something leaving speeds up. */
    public static final Interpolator SHOW = Interpolators2.DECELERATE;
    public static final Interpolator HIDE = Interpolators2.ACCELERATE;
    /** Something growing back to full size slows down into place, as SHOW. */
    public static final Interpolator SCALE_UP = Interpolators2.DECELERATE;

    public static float lerpFloat(float start, float end, float ratio) {
        return (end - start) * ratio + start;
    }

    public static int lerpInt(int start, int end, float ratio) {
        // Rounds to the nearest int; for example start 10, end 20, ratio 0.25 gives round(2.5)=3,
        // so 13.
        return Math.round(ratio * (end - start)) + start;
    }
}
