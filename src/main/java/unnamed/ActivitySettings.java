package unnamed;

import android.animation.ValueAnimator;

/** The display settings of the main activity that the UI it hosts reads. */
public class ActivitySettings {
    /** Off when the system has animations turned off. */
    public final boolean animationsEnabled = ValueAnimator.areAnimatorsEnabled();
}
