package unnamed;

/**
 * Ad holders of the fast-path feed: the feed's ad layouts without placeholders.
 */
public class FastPathAdViewFactory extends RemoteListStrategy {
    public FastPathAdViewFactory() {
        super(false);
    }
}
