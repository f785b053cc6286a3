package unnamed;

import java.util.Comparator;

/** The characters start (inclusive) to end (exclusive) of a suggestion title that match the typed text. */
public class SuggestionRange {
    public final int start;
    public int end;

    public SuggestionRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    /** By start, then by end. */
    public static class Order implements Comparator<SuggestionRange> {
        @Override
        public int compare(SuggestionRange a, SuggestionRange b) {
            return a.start != b.start ? Integer.compare(a.start, b.start) : Integer.compare(a.end, b.end);
        }
    }
}
