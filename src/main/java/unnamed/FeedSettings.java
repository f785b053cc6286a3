package unnamed;

/**
 * The settings of one news feed that its requests carry.
 */
public class FeedSettings {
}
