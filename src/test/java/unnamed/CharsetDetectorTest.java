/*
 * Checks that CharsetDetector.detectCharset names UTF-8 and Latin-1 text with the Java names
 * "UTF8" and "ISO8859_1".
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import org.junit.Test;

public class CharsetDetectorTest {

    @Test
    public void detectsUtf8AndLatin1() {
        assertEquals("UTF8", CharsetDetector.detectCharset("Grüße aus Köln".getBytes(StandardCharsets.UTF_8), null));
        assertEquals("ISO8859_1", CharsetDetector.detectCharset("Grüße".getBytes(StandardCharsets.ISO_8859_1), null));
    }

    @Test
    public void hintWinsOverBytes() {
        // "abc" is plain ASCII, yet the CHARACTER_SET hint is returned unchanged instead of a name
        // guessed from the bytes.
        assertEquals("UTF-16", CharsetDetector.detectCharset("abc".getBytes(StandardCharsets.UTF_8),
                Collections.singletonMap(EncodeHint.CHARACTER_SET, "UTF-16")));
    }
}
