package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonBuilderTest {

    @Test
    public void aValueJsonCannotTakeIsLeftOutAndTheRestIsKept() {
        JsonBuilder builder = new JsonBuilder()
                .put("country", "no")
                .put("latitude", Double.NaN)
                .put("userConsent", true);
        assertEquals("no", builder.json.optString("country"));
        assertFalse(builder.json.has("latitude"));
        assertEquals(true, builder.json.optBoolean("userConsent"));
    }
}
