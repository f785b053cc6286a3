package unnamed;

/**
 * Posted when the news category strip is scrolled.
 */
public class CategoryScrollEvent {
}
