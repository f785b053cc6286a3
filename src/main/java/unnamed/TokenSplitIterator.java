package unnamed;

/**
 * Hands out the segments of the text between the separators its strategy's matcher accepts, in
 * order: "a..b." gives "a", "", "b" and "".
 */
public final class TokenSplitIterator extends TokenIterator {
    public final TokenSplitStrategy strategy;
    public final TokenSplitter splitter;
    public final CharSequence toSplit;
    /** Start of the next segment; -1 once the last segment has been returned. */
    public int offset;

    public TokenSplitIterator(TokenSplitStrategy strategy, TokenSplitter splitter, CharSequence toSplit) {
        this.strategy = strategy;
        this.splitter = splitter;
        this.toSplit = toSplit;
    }

    @Override
    public String computeNext() {
        if (offset < 0) {
            return endOfData();
        }
        int end = offset;
        while (end < toSplit.length() && !strategy.matcher.matches(toSplit.charAt(end))) {
            end++;
        }
        String segment = toSplit.subSequence(offset, end).toString();
        offset = end < toSplit.length() ? end + 1 : -1;
        return segment;
    }
}
