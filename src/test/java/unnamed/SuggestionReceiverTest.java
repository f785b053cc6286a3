/*
 * Checks SuggestionReceiver: each query goes to the provider with a callback. Only the answer to
 * the latest uncancelled query reaches the native callback, as an array.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class SuggestionReceiverTest {
    final List<SuggestionCallbackImpl> pending = new ArrayList<>();
    final List<Suggestion[]> answers = new ArrayList<>();
    /**
     * The provider only records each callback, so the tests answer queries by hand through
     * pending; JUnit builds fresh fields for each test.
     */
    final SuggestionReceiver receiver = new SuggestionReceiver(
            (query, notify, callback) -> pending.add((SuggestionCallbackImpl) callback));

    @Test
    public void answerReachesNativeCallback() {
        receiver.query("op", true, "en", answers::add);
        Suggestion s = new Suggestion(Suggestion.SuggestionType.HISTORY, "t", "u", 1);
        pending.get(0).onSuggestions(Collections.singletonList(s));
        assertEquals(1, answers.size());
        assertEquals(s, answers.get(0)[0]);
    }

    @Test
    public void cancelledAndOutdatedQueriesAnswerNothing() {
        receiver.query("o", true, "en", answers::add);
        receiver.query("op", true, "en", answers::add);
        // This answers the first query, which the second has replaced, so it is dropped.
        pending.get(0).onSuggestions(Collections.emptyList());
        receiver.cancel();
        // The second query was cancelled, so its answer is dropped too.
        pending.get(1).onSuggestions(Collections.emptyList());
        assertEquals(0, answers.size());
    }
}
