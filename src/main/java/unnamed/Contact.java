/*
 * Stores a contact's details grouped by field and turns them into compact JSON with a short key
 * for each field. byMimeType maps each field's Android contact data MIME type back to the field.
 * toJsonObject goes through that map's fields and writes only the ones that hold values. toJson
 * puts a sequence of contacts in an array under "c". Equality and hashCode depend only on the id.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Contact {

    /**
     * key is the JSON property name; mimeType is the contact data type that the field is looked up
     * by.
     */
    public enum ContactField {
        FORMATTED_ADDR("h", "vnd.android.cursor.item/postal-address_v2"),
        NICKNAME("k", "vnd.android.cursor.item/nickname"),
        ORGANIZATION("m", "vnd.android.cursor.item/organization"),
        NAME("j", ""),
        FORMATTED_NAME("i", "vnd.android.cursor.item/name"),
        WEBSITE("v", "vnd.android.cursor.item/website"),
        PHONE("s", "vnd.android.cursor.item/phone_v2"),
        EMAIL("g", "vnd.android.cursor.item/email_v2");
        
        public final String key;
        public final String mimeType;
        
        ContactField(String key, String mimeType) {
            this.key = key;
            this.mimeType = mimeType;
        }
    }

    /**
     * Filled once at class load with every field; each field has a distinct MIME type, so none
     * overwrites another.
     */
    public static final Map<String, ContactField> byMimeType = new HashMap<>();
    static {
        for (ContactField f : ContactField.values()) {
            byMimeType.put(f.mimeType, f);
        }
    }

    public final long mId;
    public final EnumMap<ContactField, List<String>> mDetails = new EnumMap<>(ContactField.class);

    public Contact(long id) {
        mId = id;
    }

    /**
     * The list for a field is created the first time that field is used. Values are appended in
     * call order, and duplicates are kept.
     */
    public void addDetail(ContactField field, String value) {
        TextUtils.isEmpty(value);
        List<String> values = mDetails.get(field);
        if (values == null) {
            values = new ArrayList<>(1);
            mDetails.put(field, values);
        }
        values.add(value);
    }

    /**
     * Fields without values are left out. For example, a contact with two phone numbers and
     * nothing else gives {"s":[first,second]}.
     */
    public JSONObject toJsonObject() {
        JSONObject obj = new JSONObject();
        try {
            for (ContactField field : byMimeType.values()) {
                List<String> details = mDetails.get(field);
				if (details == null) {
					details = Collections.emptyList();
				}
                int size = details.size();
                if (size > 0) {
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < size; i++) {
                        array.put(i, details.get(i));
                    }
                    obj.put(field.key, array);
                }
            }
            return obj;
        } catch (JSONException e) {
            // ignore
        }
        // If a JSONException occurs, the result is an empty object rather than a partial one.
        return new JSONObject();
    }

    /**
     * For example, two contacts give {"c":[{...},{...}]}. If a JSONException occurs, the result is
     * an empty string.
     */
    public static String toJson(Iterable<Contact> contacts) {
        JSONObject obj = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            int idx = 0;
            for (Contact c : contacts) {
                array.put(idx++, c.toJsonObject());
            }
            obj.put("c", array);
            return obj.toString();
        } catch (JSONException e) {
            // ignore
        }
        return "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Contact)) return false;
        Contact contact = (Contact) o;
        return mId == contact.mId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, which stays
        // consistent with equals.
        return (int)(mId ^ (mId >>> 32));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Contact{mId=");
        sb.append(mId);
        sb.append(", mDetails=").append(mDetails);
        sb.append('}');
        return sb.toString();
    }
}
