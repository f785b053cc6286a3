/*
 * Tests ClipThumbnail.fromJson: the url and width are read back and the missing height stays 0. An
 * object without a url, or a null object, gives null instead of throwing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClipThumbnailTest {
    @Test
    public void readsTheImageAndRejectsOneWithoutUrl() throws Exception {
        ClipThumbnail image = ClipThumbnail.fromJson(new JSONObject("{\"url\":\"https://img.example/a.jpg\",\"width\":320}"));
        assertEquals("https://img.example/a.jpg", image.url);
        assertEquals(320, image.width);
        // The JSON has no height, so it defaults to 0.
        assertEquals(0, image.height);

        // The width alone is not enough; without a url no thumbnail is built.
        assertNull(ClipThumbnail.fromJson(new JSONObject("{\"width\":320}")));
        assertNull(ClipThumbnail.fromJson(null));
    }
}
