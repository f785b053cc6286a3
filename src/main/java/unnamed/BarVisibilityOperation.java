package unnamed;

/**
 * Posted when the browser's bars (toolbar, badge bar) are to be shown or hidden. Subscribers read
 * the target state ({@link #visible}, or {@link #hidden}) and whether the change animates
 * ({@link #animated}, or {@link #immediate} for a change without animation).
 */
public class BarVisibilityOperation {
    public final boolean visible;
    public final boolean hidden;
    public final boolean animated;
    public final boolean immediate;

    public BarVisibilityOperation(boolean visible, boolean animated) {
        this.visible = visible;
        this.hidden = !visible;
        this.animated = animated;
        this.immediate = !animated;
    }
}
