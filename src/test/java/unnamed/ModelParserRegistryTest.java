/*
 * Checks that ModelParserRegistry picks a parser by the object's "type" field. When several
 * parsers share a type, the first registered one is used. A missing or unknown type gives null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelParserRegistryTest {
    /**
     * Builds a parser for the given type that returns the prefix followed by the object's "name",
     * so the result shows which parser ran.
     */
    private static JsonParser.TypedJsonParser<String> parser(String type, String prefix) {
        return new JsonParser.TypedJsonParser<String>() {
            @Override
            public String getType() {
                return type;
            }

            @Override
            public String parse(JSONObject json) throws JSONException {
                // getString throws JSONException when "name" is absent, which the last check below
                // uses to make the parser fail.
                return prefix + json.getString("name");
            }
        };
    }

    @Test
    public void parsesByTypeWithTheFirstRegisteredParser() throws Exception {
        ModelParserRegistry registry = new ModelParserRegistry();
        registry.register(parser("clip", "first:"));
        registry.register(parser("clip", "second:"));
        String parsed = registry.parse(new JSONObject("{\"type\":\"clip\",\"name\":\"a\"}"));
        // Both parsers claim "clip", and "first:" shows that the earlier registration wins.
        assertEquals("first:a", parsed);
        // The object has no type field.
        assertNull(registry.parse(new JSONObject("{\"name\":\"a\"}")));
        // The type has no parser registered.
        assertNull(registry.parse(new JSONObject("{\"type\":\"other\",\"name\":\"a\"}")));
        // A parser that fails on the object gives null, not an exception.
        assertNull(registry.parse(new JSONObject("{\"type\":\"clip\"}")));
    }
}
