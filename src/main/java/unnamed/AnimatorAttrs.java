/*
 * Holds a one-entry attribute array for reading the platform stateListAnimator attribute.
 */
package unnamed;

public class AnimatorAttrs {
    public static final int[] STATE_LIST_ANIMATOR_ATTRS = {android.R.attr.stateListAnimator};
}
