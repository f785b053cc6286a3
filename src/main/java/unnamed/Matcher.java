package unnamed;

/**
 * A test on an element of a parsed document, seen from a root element; matchers combine into
 * "all of" and "any of" matchers (CompositeMatcher).
 */
public abstract class Matcher {
    public abstract boolean matches(AbstractFormatter root, AbstractFormatter element);
}
