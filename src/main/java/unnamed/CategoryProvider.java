package unnamed;

/**
 * Supplies the news categories that the discover requests are made for.
 */
public interface CategoryProvider {
}
