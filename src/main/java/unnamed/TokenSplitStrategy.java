package unnamed;

/**
 * Splits text at every character its matcher accepts.
 */
public final class TokenSplitStrategy {
    public final TokenMatcher matcher;

    public TokenSplitStrategy(TokenMatcher matcher) {
        this.matcher = matcher;
    }
}
