package unnamed;

/**
 * Splits text into segments with its strategy; empty segments are kept.
 */
public final class TokenSplitter {
    public final TokenSplitStrategy strategy;

    public TokenSplitter(TokenSplitStrategy strategy) {
        this.strategy = strategy;
    }
}
