/*
 * Checks that a null value is stored as the shared EmptyOption placeholder, while a key that was
 * never added reads as null.
 */
package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class JsonObjectTest {
    @Test
    public void nullValueIsKeptAsEmptyPlaceholder() {
        JsonObject object = new JsonObject();
        object.add("a", null);
        assertSame(EmptyOption.INSTANCE, object.get("a"));
        assertNull(object.get("b"));
    }
}
