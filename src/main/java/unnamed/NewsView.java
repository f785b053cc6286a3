package unnamed;

/**
 * A news view of one category, kept weakly by the recommendations registry.
 */
public class NewsView {
}
