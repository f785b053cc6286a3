/*
 * Immutable value for one autocomplete suggestion, made of a type, a tag, a title, a text and a
 * score. Native code builds instances through create and createArray and reads them back through
 * the annotated getters. compareTo puts the highest score first, then orders by title and text,
 * while equals and hashCode cover all five fields. The nested listener and click event carry a
 * chosen suggestion to whatever handles it.
 */
package com.opera.android.autocomplete;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace("autocomplete")
public class Suggestion implements Comparable {

    public final SuggestionType type;
    public final SuggestionTag tag;
    public final String title;
    public final String text;
    public final int score;

    public Suggestion(SuggestionType type, SuggestionTag tag, String title, String text, int score) {
        this.type = type;
        this.tag = tag;
        this.title = title;
        this.text = text;
        this.score = score;
    }

    public Suggestion(SuggestionType type, String title, String text, int score) {
        // Suggestions built without a tag get NONE.
        this(type, SuggestionTag.NONE, title, text, score);
    }

    @CalledByNative
    public static Suggestion create(String type, String title, String text,
            int score) {
        // Native strings may be null; replacing them with empty strings lets equals, hashCode and
        // compareTo dereference title and text.
        if (title == null) {
            title = "";
        }

        if (text == null) {
            text = "";
        }

        // valueOf throws IllegalArgumentException for a name that matches no SuggestionType
        // constant and NullPointerException for a null name.
        return new Suggestion(SuggestionType.valueOf(type),
                title, text, score);
    }

    @CalledByNative
    public static Suggestion[] createArray(int size) {
        // Every slot starts as null for the caller to fill.
        return new Suggestion[size];
    }

    @CalledByNative
    public int getScore() {
        return score;
    }

    @CalledByNative
    public String getString() {
        return text;
    }

    @CalledByNative
    public String getTitle() {
        return title;
    }

    @CalledByNative
    public String getTypeAsString() {
        return type.toString();
    }

    public boolean isSearch() {
        // Exactly four types count as search; every other type, including BOOKMARK and HISTORY,
        // makes isPrimary true.
        return type == SuggestionType.SEARCH_SUGGESTION ||
                type == SuggestionType.SEARCH ||
                type == SuggestionType.SEARCH_FOR_URL ||
                type == SuggestionType.TRENDING_SEARCH;
    }

    /** A suggestion that opens a page itself rather than a search. */
    public boolean isPrimary() {
        return !isSearch();
    }

    @Override
    public int compareTo(Object other) {
        Suggestion o = (Suggestion) other;
        // Gives descending score order, for example this score 100 against 90 gives 90 - 100 =
        // -10, so this sorts first.
        int cmp = o.getScore() - getScore();
        if (cmp == 0) {
            // Ties fall back to title and then text in String order, so type and tag never affect
            // ordering, even though equals compares them.
            cmp = getTitle().compareTo(o.getTitle());
            if (cmp == 0) {
                cmp = getString().compareTo(o.getString());
            }
        }
        return cmp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Suggestion that = (Suggestion) o;

        return score == that.score &&
                type == that.type &&
                tag == that.tag &&
                title.equals(that.title) &&
                text.equals(that.text);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields equals compares, so equal suggestions get equal hashes.
        int result = type.hashCode();
        result = 31 * result + tag.hashCode();
        result = 31 * result + title.hashCode();
        result = 31 * result + text.hashCode();
        result = 31 * result + score;
        return result;
    }

    public enum SuggestionType {
        BOOKMARK,
        TYPED,
        HISTORY,
        FAVORITE,
        SEARCH_SUGGESTION,
        SEARCH,
        SEARCH_FOR_URL,
        TRENDING_SEARCH,
        SERVER_PREDEFINED_SUGGESTION,
    }

    /**
     * TrendingSuggestionManager sets the two trending tags; create always leaves NONE.
     */
    public enum SuggestionTag {
        NONE,
        TRENDING_HOT,
        TRENDING,
    }

    public interface SuggestionListener {

        void onSuggestionSelected(Suggestion suggestion);
        void onSuggestionLongPressed(Suggestion suggestion);

        /**
         * The go button counts as a plain selection unless an implementer overrides this.
         */
        default void onGoButtonClicked(Suggestion suggestion) {
            onSuggestionSelected(suggestion);
        }

    }

    public static class ClickEvent {
        public final Suggestion suggestion;

        public ClickEvent(Suggestion suggestion) {
            this.suggestion = suggestion;
        }
    }
}
