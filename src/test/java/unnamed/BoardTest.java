/*
 * Checks Board.PARSER on JSON objects. A missing icon object leaves icon null, a missing max_lines
 * falls back to DEFAULT_MAX_LINES, and a board without a name is rejected with JSONException. The
 * Robolectric runner supplies working org.json classes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoardTest {
    @Test
    public void parsesABoardWithOptionalIconAndDefaultLines() throws Exception {
        Board board = Board.PARSER.parse(new JSONObject(
                "{\"id\":\"b1\",\"name\":\"Funny\",\"icon\":{\"url\":\"https://img.example/i.png\"}}"));
        assertEquals("Funny", board.name);
        assertEquals("https://img.example/i.png", board.icon.url);
        assertEquals(Board.DEFAULT_MAX_LINES, board.maxLines);

        // An id and a name are enough to parse a board, and max_lines overrides the default.
        Board plain = Board.PARSER.parse(new JSONObject("{\"id\":\"b2\",\"name\":\"News\",\"max_lines\":4}"));
        assertNull(plain.icon);
        assertEquals(4, plain.maxLines);
    }

    @Test
    public void rejectsABoardWithoutName() throws Exception {
        try {
            Board.PARSER.parse(new JSONObject("{\"id\":\"b3\"}"));
            // Reaching fail would mean parse accepted a board that has only an id.
            fail();
        } catch (JSONException expected) {
        }
    }
}
