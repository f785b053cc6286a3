package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ContentTypeTest {

    @Test
    public void parseReadsTypeSubtypeAndQuotedCharset() {
        ContentType type = ContentType.parse("Application/JSON; foo=bar; charset=\"UTF-8\"");
        assertEquals("application", type.type);
        assertEquals("json", type.subtype);
        assertEquals("UTF-8", type.charset);
    }

    @Test
    public void parseRefusesMalformedValues() {
        assertNull(ContentType.parse("json"));
        assertNull(ContentType.parse("text/"));
        assertNull(ContentType.parse("text/plain; charset=utf-8; charset=latin1"));
    }
}
