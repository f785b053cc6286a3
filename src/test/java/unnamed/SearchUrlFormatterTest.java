/*
 * Checks that format puts the query into each %s slot only up to the given limit, leaving later
 * slots as written, and appends the query to a template that has no slot.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SearchUrlFormatterTest {
    final SearchUrlFormatter formatter = new SearchUrlFormatter();

    @Test
    public void slotsTakeQueryUpToLimit() {
        assertEquals("https://s.example/?q=a+b&r=a+b&x=%s",
                formatter.format("https://s.example/?q=%s&r=%s&x=%s", "a+b", 2));
    }

    @Test
    public void templateWithoutSlotGetsQueryAppended() {
        assertEquals("https://s.example/search?q=a+b", formatter.format("https://s.example/search?q=", "a+b", 10));
    }
}
