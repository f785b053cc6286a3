package unnamed;

/**
 * Notifications shown over the back and forward buttons, and what tapping each one runs; a null
 * value means none is shown.
 */
public class NavbarNotifications {
    public final LiveDataHolder<ValueHolder2> BACK_ALLOWED = new LiveDataHolder<>();
    public final LiveDataHolder<ValueHolder2> FORWARD_ALLOWED = new LiveDataHolder<>();
    public Runnable BACK_ACTION;
    public Runnable FORWARD_ACTION;
}
