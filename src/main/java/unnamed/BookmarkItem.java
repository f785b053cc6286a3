/*
 * Holds a bookmark record as numbered fields on top of BinaryMessage. The constructor registers
 * fields 0 to 26 with defaults, setField stores string values by id, getItems exposes the list
 * field read-only, and mergeFrom folds another record's fields into this one. Every access goes
 * through getField or putObject by a FIELD_ constant, so those constants are the only link between
 * a field's name and its slot.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class BookmarkItem extends BinaryMessage {
    /**
     * Passed to the BinaryMessage constructor together with -1; it is a different value from the
     * constant that getTypeId returns.
     */
    private static final int _ID = 938;

    /**
     * Field ids run densely from 0 to 26. The constructor, setField and mergeFrom address fields
     * only by these numbers, so renumbering one changes which slot every caller reads and writes.
     */
    private static final int FIELD_URL = 0;
    private static final int FIELD_TYPE = 1;
    private static final int FIELD_IS_FOLDER = 2;
    private static final int FIELD_IS_OPERA_BOOKMARKS_ROOT_FOLDER = 3;
    private static final int FIELD_ADDED_TIME = 4;
    private static final int FIELD_VISITED_TIME = 5;
    private static final int FIELD_GUID = 6;
    private static final int FIELD_SYNC_GUID = 7;
    private static final int FIELD_MAGIC_FOLDER_INDEX = 8;
    private static final int FIELD_BANNED_FROM_ADDING = 9;
    private static final int FIELD_ITEMS = 10;
    private static final int FIELD_NEVER_SHOWN = 11;
    private static final int FIELD_IS_EXTENSION_BOOKMARK = 12;
    private static final int FIELD_DEPRECATED_FEATURE_FLAG = 13;
    private static final int FIELD_ATTRIBUTION = 14;
    private static final int FIELD_TWITTER_ID = 15;
    private static final int FIELD_FACEBOOK_ID = 16;
    private static final int FIELD_DELETED_TIME = 17;
    private static final int FIELD_PATH_INDEX = 18;
    private static final int FIELD_DEPRECATED_MAGIC_FOLDER_STRING_INDEX = 19;
    private static final int FIELD_CATEGORY = 20;
    private static final int FIELD_TIMEOUT_RETRY_NUM = 21;
    private static final int FIELD_OFFLINE = 22;
    private static final int FIELD_LAST_FORCED_UPDATED_TIME = 23;
    private static final int FIELD_HAS_SUGGESTION_ITEMS = 24;
    private static final int FIELD_DATE_BOOKED = 25;
    private static final int FIELD_HIDDEN = 26;

    public BookmarkItem() {
        // Each of the 27 ids from 0 to 26 is registered here with the same arguments (0, false,
        // null); a new field id must be added here as well as to mergeFrom.
        super(_ID, -1);
        putWithDefault(FIELD_URL, 0, false, null);
        putWithDefault(FIELD_TYPE, 0, false, null);
        putWithDefault(FIELD_IS_FOLDER, 0, false, null);
        putWithDefault(FIELD_IS_OPERA_BOOKMARKS_ROOT_FOLDER, 0, false, null);
        putWithDefault(FIELD_ADDED_TIME, 0, false, null);
        putWithDefault(FIELD_VISITED_TIME, 0, false, null);
        putWithDefault(FIELD_GUID, 0, false, null);
        putWithDefault(FIELD_SYNC_GUID, 0, false, null);
        putWithDefault(FIELD_MAGIC_FOLDER_INDEX, 0, false, null);
        putWithDefault(FIELD_BANNED_FROM_ADDING, 0, false, null);
        putWithDefault(FIELD_ITEMS, 0, false, null);
        putWithDefault(FIELD_NEVER_SHOWN, 0, false, null);
        putWithDefault(FIELD_IS_EXTENSION_BOOKMARK, 0, false, null);
        putWithDefault(FIELD_DEPRECATED_FEATURE_FLAG, 0, false, null);
        putWithDefault(FIELD_ATTRIBUTION, 0, false, null);
        putWithDefault(FIELD_TWITTER_ID, 0, false, null);
        putWithDefault(FIELD_FACEBOOK_ID, 0, false, null);
        putWithDefault(FIELD_DELETED_TIME, 0, false, null);
        putWithDefault(FIELD_PATH_INDEX, 0, false, null);
        putWithDefault(FIELD_DEPRECATED_MAGIC_FOLDER_STRING_INDEX, 0, false, null);
        putWithDefault(FIELD_CATEGORY, 0, false, null);
        putWithDefault(FIELD_TIMEOUT_RETRY_NUM, 0, false, null);
        putWithDefault(FIELD_OFFLINE, 0, false, null);
        putWithDefault(FIELD_LAST_FORCED_UPDATED_TIME, 0, false, null);
        putWithDefault(FIELD_HAS_SUGGESTION_ITEMS, 0, false, null);
        putWithDefault(FIELD_DATE_BOOKED, 0, false, null);
        putWithDefault(FIELD_HIDDEN, 0, false, null);
    }

    public List<String> getItems() {
        // The unchecked cast assumes the field holds a list of strings. unmodifiableList wraps
        // rather than copies, so later changes to the stored list itself show through the returned
        // view; null is returned when the field holds nothing.
        List<String> list = (List<String>) getField(FIELD_ITEMS);
        return list != null ? Collections.unmodifiableList(list) : null;
    }

    /**
     * Stores a string under any field id; the second putObject argument is the set flag. For the
     * four ids below the flag follows the value: setField(FIELD_ADDED_TIME, null) stores null with
     * flag 0, while setField(FIELD_URL, null) stores null with flag 1.
     */
    public void setField(int fieldId, String value) {
        switch (fieldId) {
            case FIELD_IS_FOLDER:
            case FIELD_IS_OPERA_BOOKMARKS_ROOT_FOLDER:
            case FIELD_ADDED_TIME:
            case FIELD_DEPRECATED_FEATURE_FLAG:
                // these fields are only marked as set when a value is given
                putObject(fieldId, value != null ? 1 : 0, value);
                break;
            default:
                putObject(fieldId, 1, value);
                break;
        }
    }

    @Override
    public int getTypeId() {
        return -369313938;
    }

    /**
     * Combines each field of other with this one, always passing the other record's value first,
     * and writes the result back flagged as set; a null result leaves the field untouched. The
     * cast throws ClassCastException unless other is a BookmarkItem.
     */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        BookmarkItem src = (BookmarkItem) other;
        Object merged;

        merged = BinaryMessage.mergeObjects(src.getField(FIELD_URL), this.getField(FIELD_URL));
        if (merged != null) putObject(FIELD_URL, 1, merged);

        // Numeric fields like this one go through addLongs; each cast needs the stored value to be
        // a Long or null, and any other type throws ClassCastException.
        merged = BinaryMessage.addLongs((Long) src.getField(FIELD_TYPE), (Long) this.getField(FIELD_TYPE));
        if (merged != null) putObject(FIELD_TYPE, 1, merged);

        merged = BinaryMessage.mergeObjects(src.getField(FIELD_IS_FOLDER), this.getField(FIELD_IS_FOLDER));
        if (merged != null) putObject(FIELD_IS_FOLDER, 1, merged);

        merged = BinaryMessage.mergeObjects(src.getField(FIELD_IS_OPERA_BOOKMARKS_ROOT_FOLDER), this.getField(FIELD_IS_OPERA_BOOKMARKS_ROOT_FOLDER));
        if (merged != null) putObject(FIELD_IS_OPERA_BOOKMARKS_ROOT_FOLDER, 1, merged);

        merged = BinaryMessage.mergeObjects(src.getField(FIELD_ADDED_TIME), this.getField(FIELD_ADDED_TIME));
        if (merged != null) putObject(FIELD_ADDED_TIME, 1, merged);

        merged = BinaryMessage.mergeObjects(src.getField(FIELD_VISITED_TIME), this.getField(FIELD_VISITED_TIME));
        if (merged != null) putObject(FIELD_VISITED_TIME, 1, merged);

        merged = BinaryMessage.addLongs((Long) src.getField(FIELD_GUID), (Long) this.getField(FIELD_GUID));
        if (merged != null) putObject(FIELD_GUID, 1, merged);

        merged = BinaryMessage.addLongs((Long) src.getField(FIELD_SYNC_GUID), (Long) this.getField(FIELD_SYNC_GUID));
        if (merged != null) putObject(FIELD_SYNC_GUID, 1, merged);

        // Field 8 is merged as a nested message through mergeMessages, and the result is cast to
        // EmbeddedMessage.
        merged = (EmbeddedMessage) BinaryMessage.mergeMessages((BinaryMessage) src.getField(FIELD_MAGIC_FOLDER_INDEX), (BinaryMessage) this.getField(FIELD_MAGIC_FOLDER_INDEX));
        if (merged != null) putObject(FIELD_MAGIC_FOLDER_INDEX, 1, merged);

        merged = BinaryMessage.mergeObjects(src.getField(FIELD_BANNED_FROM_ADDING), this.getField(FIELD_BANNED_FROM_ADDING));
        if (merged != null) putObject(FIELD_BANNED_FROM_ADDING, 1, merged);

        // The items list is joined with concatLists rather than replaced; the raw List casts
        // accept any element type.
        merged = BinaryMessage.concatLists((List) src.getField(FIELD_ITEMS), (List) this.getField(FIELD_ITEMS));
        if (merged != null) putObject(FIELD_ITEMS, 1, merged);

        merged = BinaryMessage.mergeObjects(src.getField(FIELD_NEVER_SHOWN), this.getField(FIELD_NEVER_SHOWN));
        if (merged != null) putObject(FIELD_NEVER_SHOWN, 1, merged);

        merged = BinaryMessage.mergeObjects(src.getField(FIELD_IS_EXTENSION_BOOKMARK), this.getField(FIELD_IS_EXTENSION_BOOKMARK));
        if (merged != null) putObject(FIELD_IS_EXTENSION_BOOKMARK, 1, merged);

        merged = BinaryMessage.mergeObjects(src.getField(FIELD_DEPRECATED_FEATURE_FLAG), this.getField(FIELD_DEPRECATED_FEATURE_FLAG));
        if (merged != null) putObject(FIELD_DEPRECATED_FEATURE_FLAG, 1, merged);

        merged = BinaryMessage.mergeObjects(src.getField(FIELD_ATTRIBUTION), this.getField(FIELD_ATTRIBUTION));
        if (merged != null) putObject(FIELD_ATTRIBUTION, 1, merged);

        merged = BinaryMessage.addLongs((Long) src.getField(FIELD_TWITTER_ID), (Long) this.getField(FIELD_TWITTER_ID));
        if (merged != null) putObject(FIELD_TWITTER_ID, 1, merged);

        merged = BinaryMessage.addLongs((Long) src.getField(FIELD_FACEBOOK_ID), (Long) this.getField(FIELD_FACEBOOK_ID));
        if (merged != null) putObject(FIELD_FACEBOOK_ID, 1, merged);

        merged = BinaryMessage.addLongs((Long) src.getField(FIELD_DELETED_TIME), (Long) this.getField(FIELD_DELETED_TIME));
        if (merged != null) putObject(FIELD_DELETED_TIME, 1, merged);

        merged = BinaryMessage.addLongs((Long) src.getField(FIELD_PATH_INDEX), (Long) this.getField(FIELD_PATH_INDEX));
        if (merged != null) putObject(FIELD_PATH_INDEX, 1, merged);

        merged = BinaryMessage.addLongs((Long) src.getField(FIELD_DEPRECATED_MAGIC_FOLDER_STRING_INDEX), (Long) this.getField(FIELD_DEPRECATED_MAGIC_FOLDER_STRING_INDEX));
        if (merged != null) putObject(FIELD_DEPRECATED_MAGIC_FOLDER_STRING_INDEX, 1, merged);

        merged = BinaryMessage.mergeObjects(src.getField(FIELD_CATEGORY), this.getField(FIELD_CATEGORY));
        if (merged != null) putObject(FIELD_CATEGORY, 1, merged);

        merged = BinaryMessage.addLongs((Long) src.getField(FIELD_TIMEOUT_RETRY_NUM), (Long) this.getField(FIELD_TIMEOUT_RETRY_NUM));
        if (merged != null) putObject(FIELD_TIMEOUT_RETRY_NUM, 1, merged);

        merged = BinaryMessage.mergeObjects(src.getField(FIELD_OFFLINE), this.getField(FIELD_OFFLINE));
        if (merged != null) putObject(FIELD_OFFLINE, 1, merged);

        merged = BinaryMessage.addLongs((Long) src.getField(FIELD_LAST_FORCED_UPDATED_TIME), (Long) this.getField(FIELD_LAST_FORCED_UPDATED_TIME));
        if (merged != null) putObject(FIELD_LAST_FORCED_UPDATED_TIME, 1, merged);

        merged = BinaryMessage.mergeObjects(src.getField(FIELD_HAS_SUGGESTION_ITEMS), this.getField(FIELD_HAS_SUGGESTION_ITEMS));
        if (merged != null) putObject(FIELD_HAS_SUGGESTION_ITEMS, 1, merged);

        merged = BinaryMessage.addLongs((Long) src.getField(FIELD_DATE_BOOKED), (Long) this.getField(FIELD_DATE_BOOKED));
        if (merged != null) putObject(FIELD_DATE_BOOKED, 1, merged);

        merged = BinaryMessage.mergeObjects(src.getField(FIELD_HIDDEN), this.getField(FIELD_HIDDEN));
        if (merged != null) putObject(FIELD_HIDDEN, 1, merged);

        // Returning this lets callers chain merges.
        return this;
    }
}
