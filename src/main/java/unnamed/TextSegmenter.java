package unnamed;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits text into words for suggestion matching. CJK words are split into single characters,
 * since such text has no spaces between its words.
 */
public class TextSegmenter {
    /** A token may match the start of a longer word once it has this many characters. */
    public static final int MIN_PARTIAL_LENGTH = 3;

    public final BreakIterator wordIterator = BreakIterator.getWordInstance();

    public enum MatchMode {
        PARTIAL_IF_LONG_ENOUGH
    }

    /** A word of a title and where it starts in the title. */
    public static class Word {
        public final String text;
        public final int start;

        public Word(String text, int start) {
            this.text = text;
            this.start = start;
        }
    }

    public static class Segmentation {
        public final List<Node> tokens;

        public Segmentation(List<Node> tokens) {
            this.tokens = tokens;
        }
    }

    /** One token of the typed text. */
    public static class Node {
        public final String text;

        public Node(String text) {
            this.text = text;
        }

        /**
         * Adds a range for every word the token matches, and answers whether there was one. A word
         * matches when it equals the token or, for a token long enough, starts with it.
         */
        public boolean match(List<Word> words, List<SuggestionRange> ranges, MatchMode mode) {
            boolean partial = mode == MatchMode.PARTIAL_IF_LONG_ENOUGH && text.length() >= MIN_PARTIAL_LENGTH;
            boolean matched = false;
            for (Word word : words) {
                if (word.text.equals(text) || (partial && word.text.startsWith(text))) {
                    ranges.add(new SuggestionRange(word.start, word.start + text.length()));
                    matched = true;
                }
            }
            return matched;
        }
    }

    /** Whether the segment holds a letter or a digit, rather than only spaces and punctuation. */
    public boolean isWord(String segment) {
        for (int i = 0; i < segment.length(); i++) {
            if (Character.isLetterOrDigit(segment.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public Segmentation segment(String text) {
        List<Node> tokens = new ArrayList<>();
        wordIterator.setText(text);
        int start = wordIterator.first();
        for (int end = wordIterator.next(); end != BreakIterator.DONE; start = end, end = wordIterator.next()) {
            String word = text.substring(start, end);
            if (!isWord(word)) {
                continue;
            }
            if (CharUtils.isCjk(word.charAt(0))) {
                for (int i = 0; i < word.length(); i++) {
                    tokens.add(new Node(String.valueOf(word.charAt(i))));
                }
            } else {
                tokens.add(new Node(word));
            }
        }
        return new Segmentation(tokens);
    }
}
