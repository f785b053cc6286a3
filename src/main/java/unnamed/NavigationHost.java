package unnamed;

/**
 * Marks the feed items that open a page of their own when chosen (news cards, content rows,
 * the publisher follow widget), as opposed to the plain rows of a list.
 */
public interface NavigationHost {
}
