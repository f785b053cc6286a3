package unnamed;

import java.util.concurrent.Callable;

/**
 * Asks one completion source for the prefix; the result carries the match's score (its
 * progress), or 0 and no completion when the source has none.
 */
public final class CompletionLookup<T> implements Callable<AutoCompleteManager.AutoCompleteResult> {
    public final StringResolver2 source;
    public final String prefix;

    public CompletionLookup(StringResolver2 source, String prefix) {
        this.source = source;
        this.prefix = prefix;
    }

    @Override
    public AutoCompleteManager.AutoCompleteResult call() {
        PendingNavigation match = source.resolve(prefix);
        return new AutoCompleteManager.AutoCompleteResult(prefix, match != null ? match.getProgress() : 0f, match);
    }
}
