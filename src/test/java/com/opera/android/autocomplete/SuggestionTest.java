/*
 * Three unit tests of Suggestion: how a list of suggestions sorts, how the factory treats null
 * native strings, and what a server predefined suggestion reports as its string and type.
 */
package com.opera.android.autocomplete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import unnamed.ServerPredefinedSuggestion;

public class SuggestionTest {

    @Test
    public void sortsByScoreThenTitle() {
        Suggestion low = new Suggestion(Suggestion.SuggestionType.HISTORY, "a", "x", 1);
        Suggestion highB = new Suggestion(Suggestion.SuggestionType.HISTORY, "b", "x", 5);
        Suggestion highA = new Suggestion(Suggestion.SuggestionType.HISTORY, "a", "y", 5);
        List<Suggestion> list = new ArrayList<>(Arrays.asList(low, highB, highA));
        Collections.sort(list);
        // Descending score puts both 5s before the 1. Between the two 5s the second argument
        // decides, "a" before "b", even though their third arguments run the other way.
        assertEquals(Arrays.asList(highA, highB, low), list);
    }

    @Test
    public void nativeNullsBecomeEmpty() {
        // The type comes in as its name, and both nulls must come out as empty strings.
        Suggestion s = Suggestion.create("SEARCH", null, null, 3);
        assertEquals("", s.getTitle());
        assertEquals("", s.getString());
        assertTrue(s.isSearch());
    }

    @Test
    public void predefinedSuggestionShowsTheUrl() {
        ServerPredefinedSuggestion s = new ServerPredefinedSuggestion("1", "Title", "https://x.example/", "icon", "kw");
        // getString gives the URL, not the title.
        assertEquals("https://x.example/", s.getString());
        assertEquals("SERVER_PREDEFINED_SUGGESTION", s.getTypeAsString());
    }
}
