/*
 * Converts feedback records between JSON and maps from a key to lists of ContentItem. Each record
 * is an object with optional not_interested and report arrays. Parsing splits the records into two
 * maps, and writing rebuilds them. A JSONException drops only the key, or the rest of the array,
 * being handled at that moment.
 */
package unnamed;

import androidx.collection.ArrayMap;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReasonMapCodec {

    /**
     * Keys whose value is not a JSON object are skipped. Both returned maps may be empty but are
     * never null.
     */
    public static Pair<Map<String, List<ContentItem>>, Map<String, List<ContentItem>>> parseFeedbackMaps(JSONObject jsonObject) {
        ArrayMap<String, List<ContentItem>> notInterested = new ArrayMap<>();
        ArrayMap<String, List<ContentItem>> report = new ArrayMap<>();
        Iterator<String> keys = jsonObject.keys();

        while (keys.hasNext()) {
            try {
                String key = keys.next();
                Pair<List<ContentItem>, List<ContentItem>> itemPair = parseItemPair(jsonObject.getJSONObject(key));

                if (itemPair.first != null) {
                    notInterested.put(key, itemPair.first);
                }

                if (itemPair.second != null) {
                    report.put(key, itemPair.second);
                }
            } catch (JSONException ignored) {
            }
        }

        return new Pair(notInterested, report);
    }

    /**
     * Each key must hold an array. Returns null, not an empty map, when no key yields any items.
     */
    public static Map<String, List<ContentItem>> parseItemMap(JSONObject jsonObject) {
        ArrayMap<String, List<ContentItem>> map = new ArrayMap();
        Iterator<String> keys = jsonObject.keys();
        boolean isEmpty = false;

        while (keys.hasNext()) {
            try {
                String key = keys.next();
                List<ContentItem> items = parseItems(jsonObject.getJSONArray(key));
                if (items != null) {
                    map.put(key, items);
                }
            } catch (JSONException ignored) {

            }
        }

        if (!map.isEmpty()) {
            isEmpty = true;
        }

        return isEmpty ? map : null;
    }

    /**
     * The first JSONException ends the loop and keeps the items already added. An array of three
     * whose second entry is not an object gives one item. An empty result becomes null, so a key
     * holding [] is left out.
     */
    public static List<ContentItem> parseItems(JSONArray array) {
        ArrayList<ContentItem> list = new ArrayList<ContentItem>(array.length());

        try {
            for (int i = 0; i < array.length(); i++) {
                list.add(ContentItem.fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException ex) {
        }

        return list.isEmpty() ? null : list;
    }

    public static Pair<List<ContentItem>, List<ContentItem>> parseItemPair(JSONObject jsonObject) {
        // A missing or non-array value gives null for that side of the pair.
        JSONArray notInterestedArray = jsonObject.optJSONArray("not_interested");
        List notInterestedItems = notInterestedArray != null ? parseItems(notInterestedArray) : null;
        JSONArray reportArray = jsonObject.optJSONArray("report");
        return new Pair<>(notInterestedItems, reportArray != null ? parseItems(reportArray) : null);
    }

    /**
     * Every entry is written, an empty list as []. Reading [] back yields null, so empty lists
     * don't survive a round trip.
     */
    public static JSONObject toJsonObject(Map<String, List<ContentItem>> map) {
        JSONObject result = new JSONObject();

        for (Map.Entry<String, List<ContentItem>> entry : map.entrySet()) {
            JSONArray jsonArray = toJsonArray(entry.getValue());
            try {
                result.put(entry.getKey(), jsonArray);
            } catch (JSONException ignore) {
            }
        }
        return result;
    }

    /**
     * A JSONException stops the loop and returns the items written so far.
     */
    public static JSONArray toJsonArray(List<ContentItem> list) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (ContentItem item : list) {
                jsonArray.put(ContentItem.toJson(item));
            }
        } catch (JSONException e) {
        }
        return jsonArray;
    }

    /**
     * A null list leaves its key out, which parseItemPair reads back as null.
     */
    public static JSONObject toFeedbackJson(List<ContentItem> notInterested, List<ContentItem> reported) {
        JSONObject result = new JSONObject();
        try {
            if (notInterested != null) {
                result.put("not_interested", toJsonArray(notInterested));
            }
            if (reported != null) {
                result.put("report", toJsonArray(reported));
            }
        } catch (JSONException ignored) {
        }
        return result;
    }

}
