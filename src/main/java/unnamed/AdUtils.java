/*
 * Turns JSON creatives from the ad server into AdResponse.AdCreative objects, one parser per kind,
 * each fixing the format and picking the keys its constructor needs. Fields are read with
 * org.json's opt getters, so an absent key gives an empty string, false or zero instead of
 * throwing. List fields go through strings, and the lead form parser also maps enum values and
 * builds field entries. hash is a separate helper that gives the hex message digest of a string.
 */
package unnamed;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads the creatives of ad server responses, one method a creative kind. */
public final class AdUtils {

    /**
     * Holds static helpers only, so no instances are made.
     */
    private AdUtils() {
    }

    /**
     * Shared by the card kinds that carry these same eight values; the caller picks the format.
     */
    public static AdResponse.AdCreative parseCardCreative(AdFormat format, JSONObject json) {
        return new AdResponse.AdCreative(format, json.optString("id"), json.optString("callToAction"),
                json.optString("headline"), json.optString("description"), json.optBoolean("htmlEnabled"),
                json.optString("extra"), json.optString("subtitle"));
    }

    public static AdResponse.AdCreative parseSmallCard(JSONObject json) {
        return new AdResponse.AdCreative(AdFormat.NATIVE_NEWSFLOW_1_IMAGE, json.optString("id"),
                json.optString("callToAction"), json.optString("bidId"), json.optString("headline"),
                json.optString("description"), json.optBoolean("htmlEnabled"), json.optString("extra"));
    }

    public static AdResponse.AdCreative parseMediumCard(JSONObject json) {
        return new AdResponse.AdCreative(AdFormat.VIDEO_16x9, json.optString("id"), json.optString("rating"),
                json.optString("price"), json.optString("store"), json.optString("headline"),
                json.optString("description"), json.optString("storeDetails"), json.optBoolean("htmlEnabled"),
                json.optString("extra"));
    }

    /**
     * Reads the card set of keys, tagged with the POLL format.
     */
    public static AdResponse.AdCreative parseNativeBanner(JSONObject json) {
        return parseCardCreative(AdFormat.POLL, json);
    }

    public static AdResponse.AdCreative parseNativeSquare(JSONObject json) {
        Map<String, Integer> values = new HashMap<>();
        // trackingValues maps names to numbers. Each value is read with optInt, so a non-numeric
        // value becomes 0, and an absent object leaves the map empty rather than null.
        JSONObject map = json.optJSONObject("trackingValues");
        if (map != null) {
            for (Iterator<String> keys = map.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, map.optInt(key));
            }
        }
        return new AdResponse.AdCreative(AdFormat.NATIVE_NEWSFLOW_3_IMAGES, json.optString("id"),
                json.optString("headline"), json.optString("description"), json.optString("clickUrl"),
                strings(json, "clickUrls"), strings(json, "impressionUrls"), values, json.optBoolean("htmlEnabled"),
                json.optString("extra"));
    }

    /** A lead form creative: its form mode ("mediaType"), fields ("mediaFiles") and texts. */
    public static AdResponse.AdCreative parseNativeVideo(JSONObject json) {
        // ILLEGAL remains when mediaType matches no mode's value. The loop does not stop at the
        // first match, so if two modes shared a value, the last one would win.
        AdLeadField.LeadFormMode mode = AdLeadField.LeadFormMode.ILLEGAL;
        for (AdLeadField.LeadFormMode m : AdLeadField.LeadFormMode.values()) {
            if (m.value.equals(json.optString("mediaType"))) {
                mode = m;
            }
        }
        // files stays null when mediaFiles is absent, and becomes an empty list when the array is
        // empty.
        List<AdLeadField> files = null;
        JSONArray array = json.optJSONArray("mediaFiles");
        if (array != null) {
            files = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject file = array.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so the list can be shorter than
                // the array.
                if (file == null) {
                    continue;
                }
                // As with the mode, an unknown or missing type string becomes ILLEGAL.
                AdLeadField.LeadFieldType type = AdLeadField.LeadFieldType.ILLEGAL;
                for (AdLeadField.LeadFieldType t : AdLeadField.LeadFieldType.values()) {
                    if (t.value.equals(file.optString("type"))) {
                        type = t;
                    }
                }
                files.add(new AdLeadField(type, file.optString("label")));
            }
        }
        AdResponse.AdCreative creative = new AdResponse.AdCreative(AdFormat.LEADS, mode, json.optString("id"), json.optString("headline"),
                json.optString("description"), json.optString("callToAction"), json.optString("clickUrl"),
                json.optString("imageUrl"), json.optString("iconUrl"), json.optString("videoUrl"),
                json.optString("impressionUrl"), files, strings(json, "impressionUrls"), json.optBoolean("autoplay"),
                json.optString("advertiser"), json.optString("landingPage"));
        // The lead form's texts: its prompts, what the fields are for, the thanks and the link after.
        creative.leadsSubmitPrompt = json.optString("prompt");
        creative.leadsSubmitSubPrompt = json.optString("subPrompt");
        creative.leadsSubmitDescription = json.optString("inputDescription");
        creative.leadsSubmitSucceededText = json.optString("successMessage");
        creative.linkText = json.optString("linkText");
        return creative;
    }

    /** The constructor takes its strings shifted by one place, see AdCreative. */
    public static AdResponse.AdCreative parseSurveyCreative(JSONObject json, AdFormat format) {
        return new AdResponse.AdCreative(format, json.optString("id"), json.optString("headline"),
                json.optString("description"), json.optString("clickUrl"), strings(json, "clickUrls"),
                strings(json, "impressionUrls"), json.optString("landingPage"), json.optBoolean("htmlEnabled"),
                json.optString("extra"));
    }

    /**
     * The questions array goes to SurveyQuestion.parseList as it is, and optJSONArray gives null
     * when the key is absent.
     */
    public static AdResponse.AdCreative parseSurveyText(JSONObject json) {
        return new AdResponse.AdCreative(AdFormat.SURVEY_FEW_QUESTIONS, json.optString("id"),
                json.optString("headline"), json.optString("clickUrl"), json.optString("landingPage"),
                strings(json, "impressionUrls"), json.optBoolean("htmlEnabled"), json.optString("extra"),
                SurveyQuestion.parseList(json.optJSONArray("questions")));
    }

    /**
     * Prebid creatives carry only these three texts; the caller picks the format.
     */
    public static AdResponse.AdCreative parsePrebidCreative(JSONObject json, AdFormat format) {
        return new AdResponse.AdCreative(format, json.optString("primaryText"), json.optString("secondaryText"),
                json.optString("tertiaryText"));
    }

    /** The hex digest of text by the named algorithm, upper case if asked; null if it fails. */
    public static String hash(String text, String algorithm, boolean upperCase) {
        try {
            // The text is hashed as UTF-8. An unknown algorithm name or a null text ends in the
            // catch and yields null.
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into a value from 0 to 255, which prints
                // as two hex digits: byte -1 gives ff and byte 10 gives 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            // Locale.US keeps the upper-casing free of locale-specific rules.
            return upperCase ? sb.toString().toUpperCase(Locale.US) : sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static List<String> strings(JSONObject json, String key) {
        JSONArray array = json.optJSONArray(key);
        // null, not an empty list, marks an absent array, so callers can tell missing from empty.
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            // optString gives each element in its string form rather than failing on an element
            // that is not a string.
            list.add(array.optString(i));
        }
        return list;
    }
}
