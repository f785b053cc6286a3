package unnamed;

/**
 * Whether the browser's bars are held shown (while find runs, or while the badge pulses), and the
 * requests that make the bars apply their visibility again.
 */
public final class ToolbarState {
    public static final ToolbarState current = new ToolbarState();

    public boolean enabled;

    /** Asks the bars to show; the toolbar host decides with the held flag. */
    public static void update(boolean animated) {
        EventBus.post(new BarVisibilityOperation(true, animated));
    }

    /** Asks the bars to hide; the toolbar host decides with the held flag. */
    public static void reset(boolean animated) {
        EventBus.post(new BarVisibilityOperation(false, animated));
    }
}
