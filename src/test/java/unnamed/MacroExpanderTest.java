/*
 * Checks that MacroExpander fills {name} placeholders in a tracker url with values from Macros. A
 * url containing an unknown placeholder comes back exactly as given, and an empty url gives null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.opera.ad.entity.Macros;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MacroExpanderTest {

    @Test
    public void fillsFieldsIntoTrackerUrl() {
        // As the expected url shows, these arguments supply height 50 and width 320.
        Macros macros = new Macros(50, 320, 1.5, 2.0);
        // {width} appears twice, and both places are filled.
        assertEquals("https://t.example/c?w=320&h=50&w2=320",
                MacroExpander.expand("https://t.example/c?w={width}&h={height}&w2={width}", macros));
    }

    @Test
    public void unknownMacroKeepsText() {
        String url = "https://t.example/c?q={nope}&w={width}";
        // Because {nope} is unknown, the whole url is returned as given, even the known {width}
        // after it.
        assertEquals(url, MacroExpander.expand(url, new Macros(1, 2, 0, 0)));
        // Empty input yields null, not an empty string.
        assertNull(MacroExpander.expand("", new Macros(1, 2, 0, 0)));
    }
}
