package unnamed;

/**
 * The slot above a news list for its header items; it starts empty.
 */
public class NewsHeaderSource extends CompositeDataSource {
}
