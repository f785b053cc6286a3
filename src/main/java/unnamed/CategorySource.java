package unnamed;

/**
 * Where the news categories come from: all pages and the enabled ones (see CategoryDataSource).
 */
public interface CategorySource {
}
