package unnamed;

/**
 * Stand-in for the ads library's ad size value, which request holders take along without reading
 * it.
 */
public final class AdSizeValue {
}
