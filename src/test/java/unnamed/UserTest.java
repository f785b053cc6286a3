/*
 * Checks User's JSON parsers. TYPED_PARSER reports the type "user" and reads the id, name, follow
 * flag and reason. PARSER handles a minimal object. fromJson turns null or JSON without an id into
 * null, while PARSER throws JSONException for the same id-less object.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserTest {
    @Test
    public void parsesAPublisherWithItsReasonAndFollowFlag() throws Exception {
        User user = User.TYPED_PARSER.parse(new JSONObject("{\"id\":\"u1\",\"name\":\"Ann\",\"follow_flag\":3,"
                + "\"reason\":\"plain\",\"recommend_reason\":{\"content\":\"popular\"},\"type\":1}"));
        assertEquals("user", User.TYPED_PARSER.getType());
        assertEquals("u1", user.id);
        assertEquals("Ann", user.name);
        // follow_flag 3 gives isFollowing true, and the second user's 2 gives false; the test pins
        // down only these two values.
        assertTrue(user.isFollowing);
        // When recommend_reason has content, that content ("popular") is used instead of the plain
        // reason. The second user has no recommend_reason and keeps "plain".
        assertEquals("popular", user.reason);
        assertFalse(user.isPersonal);
        assertNull(user.phoneNumber);
        User other = User.PARSER.parse(new JSONObject("{\"id\":\"u2\",\"follow_flag\":2,\"reason\":\"plain\"}"));
        assertFalse(other.isFollowing);
        assertEquals("plain", other.reason);
        assertNull(User.fromJson(null));
        // fromJson returns null where PARSER throws, so callers that pass through fromJson never
        // see that exception for a missing id.
        assertNull(User.fromJson(new JSONObject("{\"name\":\"nobody\"}")));
        try {
            User.PARSER.parse(new JSONObject("{\"name\":\"nobody\"}"));
            fail("a user needs an id");
        } catch (JSONException expected) {
        }
    }
}
