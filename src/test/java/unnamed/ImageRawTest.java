/*
 * Checks JSON parsing of article images and videos. Image fields are read into ImageRaw, and
 * fromJson throws JSONException for an image without a type or a video whose duration is 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageRawTest {

    @Test
    public void readsAnArticleImage() throws JSONException {
        ImageRaw image = ImageRaw.fromJson(new JSONObject(
                "{\"type\":\"gif\",\"url\":\"\",\"thumb_url\":\"t\",\"preview_url\":\"p\",\"width\":4,\"height\":3}"));
        assertEquals("gif", image.type);
        assertNull(image.url);
        assertEquals("t", image.thumbUrl);
        assertEquals("p", image.previewUrl);
        assertEquals(4, image.width);
        assertEquals(3, image.height);
    }

    @Test
    public void refusesImagesWithoutTypeAndVideosWithoutDuration() {
        assertThrows(JSONException.class, () -> ImageRaw.fromJson(new JSONObject("{\"url\":\"u\"}")));
        // The video object does carry a duration, but a value of 0 is still refused.
        assertThrows(JSONException.class, () -> VideoInfo2.fromJson(new JSONObject("{\"duration\":0}")));
    }
}
