/*
 * Round-trips content items through the codec's JSON forms. Keys whose value is not an object are
 * skipped, and an empty item list reads back as nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReasonMapCodecTest {
    @Test
    public void feedbackReasonsSurviveARoundTrip() throws Exception {
        List<ContentItem> reasons = Collections.singletonList(new ContentItem("r1", "Spam", "c"));
        JSONObject json = new JSONObject();
        // The news entry holds the reason list and an empty report list.
        json.put("news", ReasonMapCodec.toFeedbackJson(reasons, Collections.emptyList()));
        json.put("bad", "not an object");
        Pair<Map<String, List<ContentItem>>, Map<String, List<ContentItem>>> maps =
                ReasonMapCodec.parseFeedbackMaps(json);
        assertEquals("r1", maps.first.get("news").get(0).id);
        assertEquals("Spam", maps.first.get("news").get(0).value);
        // An empty report list reads back as nothing, and the malformed key is skipped.
        assertEquals(0, maps.second.size());
        assertEquals(1, maps.first.size());
    }

    @Test
    public void itemMapOfNothingIsNull() throws Exception {
        Map<String, List<ContentItem>> map = ReasonMapCodec.parseItemMap(
                ReasonMapCodec.toJsonObject(Collections.singletonMap("a", Collections.singletonList(new ContentItem("x", "X", "")))));
        assertEquals("x", map.get("a").get(0).id);
        // A key with an empty array produces no map, and the parse returns null instead of an
        // empty map.
        assertNull(ReasonMapCodec.parseItemMap(new JSONObject("{\"a\":[]}")));
    }
}
