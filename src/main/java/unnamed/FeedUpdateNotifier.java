package unnamed;

/** The feed controllers that take the feed's ad updates. */
public class FeedUpdateNotifier {
    public final ListenerList<FeedController> listeners = new ListenerList<>();
}
