package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** Items indexed by the lower-case words of their titles, for matching typed text by word prefixes. */
public class SuggestionStore<T> {
    public final TextSegmenter segmenter = new TextSegmenter();
    public final Map<T, String> titles = new HashMap<>();
    public final TreeMap<String, Set<T>> words = new TreeMap<>();

    /** Indexes the item under the words of the title, replacing what it was indexed under before. */
    public synchronized void add(String title, T item) {
        remove(item);
        String text = title != null ? title : "";
        titles.put(item, text);
        for (String word : splitWords(text)) {
            Set<T> items = words.get(word);
            if (items == null) {
                items = new HashSet<>();
                words.put(word, items);
            }
            items.add(item);
        }
    }

    public synchronized void remove(T item) {
        String title = titles.remove(item);
        if (title == null) {
            return;
        }
        for (String word : splitWords(title)) {
            Set<T> items = words.get(word);
            if (items != null && items.remove(item) && items.isEmpty()) {
                words.remove(word);
            }
        }
    }

    public List<String> splitWords(String text) {
        List<String> result = new ArrayList<>();
        for (TextSegmenter.Node token : segmenter.segment(text.toLowerCase()).tokens) {
            result.add(token.text);
        }
        return result;
    }

    /** The items with a word starting with the prefix, or null when there is none. */
    public synchronized Set<T> findPrefixMatches(String prefix, SearchOptions options) {
        Set<T> result = null;
        for (Set<T> items : words.subMap(prefix, true, prefix + Character.MAX_VALUE, false).values()) {
            for (T item : items) {
                if (options.excluded != null && options.excluded.contains(item)) {
                    continue;
                }
                if (result == null) {
                    result = new HashSet<>();
                }
                result.add(item);
            }
        }
        return result;
    }

    public static class SearchOptions {
        public final Collection<?> excluded;

        public SearchOptions(Collection<?> excluded) {
            this.excluded = excluded;
        }
    }

    /** A matched item with the title ranges that matched. */
    public static class ScoredSuggestion {
        public final Object item;
        public final List<SuggestionRange> ranges;

        public ScoredSuggestion(Object item, List<SuggestionRange> ranges) {
            this.item = item;
            this.ranges = ranges;
        }
    }
}
