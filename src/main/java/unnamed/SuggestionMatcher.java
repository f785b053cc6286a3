/*
 * Builds local suggestions for queries of at least three characters. Candidates are entries
 * matching every query word as a prefix; each candidate title is split into words, all query
 * tokens must match them, and the matched character ranges are merged. Survivors become Suggestion
 * objects, scored higher when their URL is a favorite, and the callback is called exactly once.
 */
package unnamed;

import com.opera.android.autocomplete.Suggestion;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SuggestionMatcher extends BaseSuggestionProvider {
    @Override
    public void request(final String query, boolean includeSearchEngine, final PermissionRequester.Callback callback) {
        // A query such as "ab" gets an empty list at once; the callback is still called.
        if (query.length() < 3) {
            List<Suggestion> emptyList = Collections.emptyList();
            ((SuggestionCallbackImpl) callback).onSuggestions(emptyList);
            return;
        }
        SuggestionStore suggestionStore = AppContext.getSuggestionHost().getStore();

        // First try to get all entries that have all words in query as prefixes.
        List<String> prefixItems = suggestionStore.splitWords(query);
        // The first word seeds the set and later words intersect it through retainAll; a query
        // with no words leaves the set empty.
        Set<Object> prefixMatches = new HashSet<>();
        boolean first = true;
        for (String prefixItem : prefixItems) {
            Set<Object> matches = suggestionStore.findPrefixMatches(prefixItem, new SuggestionStore.SearchOptions(null));
            if (matches == null) {
                // No match for one word means no entry can hold all words, so the set is emptied
                // and the loop stops.
                prefixMatches = new HashSet<>();
                break;
            }
            if (first) {
                prefixMatches.addAll(matches);
                first = false;
            } else {
                prefixMatches.retainAll(matches);
            }
        }

        TextSegmenter querySegmenter = suggestionStore.segmenter;
        if (querySegmenter == null) {
            throw null;
        }
        // Split query into match tokens.
        List<TextSegmenter.Node> tokens = querySegmenter.segment(query.toLowerCase()).tokens;

        // Now match the result against the query to find matching character ranges (match ranges).
        List<SuggestionStore.ScoredSuggestion> scored = new ArrayList<>();
        for (Object id : prefixMatches) {
            String title = (String) suggestionStore.titles.get(id);
            TextSegmenter segmenter = suggestionStore.segmenter;
            if (segmenter == null) {
                throw null;
            }

            // Stays null when there are no tokens or the title has no words, which drops the
            // entry.
            ArrayList<SuggestionRange> ranges = null;
            if (!tokens.isEmpty()) {
                String lowerTitle = title.toLowerCase();
                ArrayList<TextSegmenter.Word> words = new ArrayList<>();
                segmenter.wordIterator.setText(lowerTitle);
                BreakIterator wordIterator = segmenter.wordIterator;
                int start = wordIterator.first();
                // Each pair of consecutive boundaries delimits one segment [start, end); only
                // segments that isWord accepts are kept, along with their start offset.
                for (int end = wordIterator.next(); end != BreakIterator.DONE; start = end, end = wordIterator.next()) {
                    String word = lowerTitle.substring(start, end);
                    if (segmenter.isWord(word)) {
                        // Such words are matched one character at a time.
                        if (CharUtils.isCjk(word.charAt(0))) {
                            for (int i = 0; i < word.length(); i++) {
                                // Each character keeps its own offset: a two-character word at
                                // offset 4 gives entries at 4 and 5.
                                words.add(new TextSegmenter.Word(String.valueOf(word.charAt(i)), start + i));
                            }
                        } else {
                            words.add(new TextSegmenter.Word(word, start));
                        }
                    }
                }
                if (!words.isEmpty()) {
                    ranges = new ArrayList<>();
                    for (TextSegmenter.Node token : tokens) {
                        // Every token must match, and one miss drops the whole entry.
                        if (!token.match(words, ranges, TextSegmenter.MatchMode.PARTIAL_IF_LONG_ENOUGH)) {
                            ranges = null;
                            break;
                        }
                    }
                    if (ranges != null) {
                        Collections.sort(ranges, new SuggestionRange.Order());
                        // Extend each range over the following ranges that overlap it.
                        int i = 0;
                        while (i < ranges.size()) {
                            SuggestionRange range = ranges.get(i);
                            // i already points at the next range, and removing at i keeps it
                            // there, so each merged range is checked against the one that follows
                            // it.
                            i++;
                            while (i < ranges.size()) {
                                SuggestionRange other = ranges.get(i);
                                // Ranges overlap only when each starts before the other ends:
                                // [0,4) and [2,6) merge into [0,6), while touching [0,3) and [3,5)
                                // stay separate.
                                if (!(other.end > range.start && range.end > other.start)) {
                                    break;
                                }
                                range.end = Math.max(range.end, other.end);
                                ranges.remove(i);
                            }
                        }
                    }
                }
            }

            if (ranges != null) {
                scored.add(new SuggestionStore.ScoredSuggestion(id, ranges));
            }
        }

        // Map the matches to Suggestion instances.
        List<Suggestion> suggestions = new ArrayList<>(scored.size());
        for (SuggestionStore.ScoredSuggestion scoredSuggestion : scored) {
            // Each store id is cast here, so every id in the store must be a NullableTextHolder.
            final NullableTextHolder nullableTextHolder = (NullableTextHolder) scoredSuggestion.item;
            // A favorite URL scores 850 plus the index, any other URL 701 plus the index, capped
            // at 1099: index 5 gives 855 or 706, while a favorite at index 300 would give 1150 and
            // is capped to 1099.
            suggestions.add(buildSuggestion(nullableTextHolder, Math.min(1099,
                    (AppContext.getFavoriteManager().findByUrl(nullableTextHolder.source.key) != null ? 850 : 701)
                            + nullableTextHolder.index)));
        }
        ((SuggestionCallbackImpl) callback).onSuggestions(suggestions);
    }
}
