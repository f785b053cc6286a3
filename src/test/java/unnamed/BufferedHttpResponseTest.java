/*
 * Checks BufferedHttpResponse's copy constructor. With true, it adds a Date header in GMT form
 * when none exists and keeps one that was given. With false, it adds none. The content length
 * equals the two-byte body.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class BufferedHttpResponseTest {

    private static BufferedHttpResponse raw(Map<String, List<String>> headers) {
        return new BufferedHttpResponse(200, headers, new byte[] {1, 2});
    }

    @Test
    public void addsGmtDateHeaderWhenMissing() {
        BufferedHttpResponse copy = new BufferedHttpResponse(raw(new HashMap<>()), true);
        // The pattern expects a day name, a two-digit day, a month name, a four-digit year, the
        // time and "GMT", which is the HTTP date form. The header value also serves as the failure
        // message.
        assertTrue(copy.getHeader("Date"),
                copy.getHeader("Date").matches("[A-Z][a-z]{2}, \\d{2} [A-Z][a-z]{2} \\d{4} \\d{2}:\\d{2}:\\d{2} GMT"));
        assertEquals(2, copy.getContentLength());
    }

    @Test
    public void keepsGivenDate() {
        Map<String, List<String>> headers = new HashMap<>();
        headers.put("date", Collections.singletonList("Mon, 01 Jan 2024 00:00:00 GMT"));
        BufferedHttpResponse copy = new BufferedHttpResponse(raw(headers), true);
        // The given header was stored under lowercase "date" and comes back unchanged.
        assertEquals("Mon, 01 Jan 2024 00:00:00 GMT", copy.getHeader("date"));
        // With false and no Date header in the source, the copy has none.
        assertEquals(null, new BufferedHttpResponse(raw(new HashMap<>()), false).getHeader("date"));
    }
}
