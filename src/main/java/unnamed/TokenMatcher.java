package unnamed;

/**
 * Matches the character that separates the segments of a token: the dot of a JSON web token.
 */
public final class TokenMatcher {
    public boolean matches(char c) {
        return c == '.';
    }
}
