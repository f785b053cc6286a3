/*
 * Extracts the claims of a dot-separated ID token as a map of plain Java values. decodeIdToken
 * splits the token, Base64-decodes the second segment to UTF-8 text and hands it to parseJsonMap,
 * which parses it as a JSON object. toMap and toList then turn nested objects and arrays into maps
 * and lists recursively.
 */
package unnamed;

import androidx.collection.ArrayMap;
import com.google.android.gms.common.internal.Preconditions;

import android.support.annotation.LoggingProperties;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JwtDecoder {
    public static final TagLogger LOGGER = new TagLogger("JSONParser");

    /**
     * Element order is kept; nested arrays and objects become lists and maps, and other values,
     * including JSONObject.NULL, are added as get returns them.
     */
    public static List<Object> toList(JSONArray array) throws JSONException {
        ArrayList list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    public static Map<String, Object> decodeIdToken(String idToken) {
        // A null or empty token fails here with an exception and never reaches the splitter.
        Preconditions.checkNotEmpty(idToken);
        TokenMatcher matcher = new TokenMatcher();
        TokenSplitter splitter = new TokenSplitter(new TokenSplitStrategy(matcher));
        if (idToken != null) {
            if (splitter.strategy == null) {
                throw null;
            }
            TokenIterator iterator = new TokenSplitIterator(splitter.strategy, splitter, idToken);
            ArrayList arrayList = new ArrayList();
            while (iterator.hasNext()) {
                arrayList.add(iterator.next());
            }
            List unmodifiableList = Collections.unmodifiableList(arrayList);
            // Example: "a.b.c" splits into three segments and b is decoded, while "abc" gives one
            // segment and an empty map.
            if (unmodifiableList.size() < 2) {
                LOGGER.logMessage("Invalid idToken");
                return (Map<String, Object>) (Map) CompactImmutableMap.EMPTY;
            }
            // The payload is the second dot-separated segment, URL-safe Base64 without padding or wrapping.
            String payload = (String) unmodifiableList.get(1);
            try {
                // An empty decoded string makes parseJsonMap return null, which becomes the empty
                // map here; malformed JSON raises JsonParsingException, which this method does not
                // catch.
                Map<String, Object> map = parseJsonMap(new String(payload != null ? Base64.decode(payload, 11) : null, "UTF-8"));
                return map == null ? (Map<String, Object>) (Map) CompactImmutableMap.EMPTY : map;
            } catch (UnsupportedEncodingException e) {
                LOGGER.logFormatted("Unable to decode token", new Object[0]);
                LoggingProperties.DisableLogging();
                return (Map<String, Object>) (Map) CompactImmutableMap.EMPTY;
            }
        }
        throw null;
    }

    /**
     * Same conversion as toList, keyed by each name in the object, with the values stored in an
     * ArrayMap.
     */
    public static Map<String, Object> toMap(JSONObject object) throws JSONException {
        ArrayMap map = new ArrayMap();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.get(key);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    public static Map<String, Object> parseJsonMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            if (object != JSONObject.NULL) {
                return toMap(object);
            }
            return null;
        } catch (Exception e) {
            // Any failure while parsing or converting is rethrown wrapped in JsonParsingException.
            throw new JsonParsingException(e);
        }
    }
}
