package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ClipboardUtilsTest {
    @Test
    public void givesTheGroupOfTheFirstMatchElseTheFallback() {
        String agent = "Mozilla/5.0 AppleWebKit/537.36 Version/4.0 Chrome/91.0";
        assertEquals("4.0", ClipboardUtils.extractRegexGroup(agent, "(Version|Release)/([\\d\\.]+)", 2, "4.01"));
        assertEquals("534.24", ClipboardUtils.extractRegexGroup("Lynx/2.8", "AppleWebKit/([\\d\\.]+)", 1, "534.24"));
    }
}
