package unnamed;

/**
 * The price terms an ad is shown under, as its placement gives them by default or a bid sets
 * them; the subclasses carry the values.
 */
public abstract class MessageConfig {
}
