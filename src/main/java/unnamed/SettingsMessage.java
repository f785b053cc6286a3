/*
 * A binary message with eleven numbered fields, 0 to 10, and typed getters that expose list and
 * map fields as read-only views. Merging folds another message into this one field by field. Lists
 * are concatenated, field 5 goes through mergeObjects, field 7 through pickLatest, fields 8 and 9
 * through addLongs, and field 10 is merged as maps. Only non-null results overwrite this message's
 * values.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SettingsMessage extends BinaryMessage
{
    public SettingsMessage() {
        super(938, 1);
        // All eleven fields are registered with the same arguments and a null default.
        this.putWithDefault(0, 0, false, null);
        this.putWithDefault(1, 0, false, null);
        this.putWithDefault(2, 0, false, null);
        this.putWithDefault(3, 0, false, null);
        this.putWithDefault(4, 0, false, null);
        this.putWithDefault(5, 0, false, null);
        this.putWithDefault(6, 0, false, null);
        this.putWithDefault(7, 0, false, null);
        this.putWithDefault(8, 0, false, null);
        this.putWithDefault(9, 0, false, null);
        this.putWithDefault(10, 0, false, null);
    }

    /**
     * Reads field 4. Like the other getters, it returns null when the field is null, and otherwise
     * an unmodifiable view. Writes through the view throw UnsupportedOperationException, yet later
     * changes to the stored list still show through it.
     */
    public List<Extra> getSeventhList() {
        final List<Extra> list = (List<Extra>)this.getField(4);
        return (list != null) ? Collections.<Extra>unmodifiableList((List<? extends Extra>)list) : null;
    }

    public List<Column> getColumns() {
        // Getter names do not follow field numbers; columns come from field 1.
        final List<Column> list = (List<Column>)this.getField(1);
        return (list != null) ? Collections.<Column>unmodifiableList((List<? extends Column>)list) : null;
    }

    public List<Link> getLinks() {
        final List<Link> list = (List<Link>)this.getField(2);
        return (list != null) ? Collections.<Link>unmodifiableList((List<? extends Link>)list) : null;
    }

    public List<FlagsStringRecord> getFlags() {
        // Flags come from field 6, not field 5, which holds a String.
        final List<FlagsStringRecord> list = (List<FlagsStringRecord>)this.getField(6);
        return (list != null) ? Collections.<FlagsStringRecord>unmodifiableList((List<? extends FlagsStringRecord>)list) : null;
    }

    public List<Header2> getHeaders() {
        final List<Header2> list = (List<Header2>)this.getField(0);
        return (list != null) ? Collections.<Header2>unmodifiableList((List<? extends Header2>)list) : null;
    }

    public List<PermissionRecord> getPermissions() {
        final List<PermissionRecord> list = (List<PermissionRecord>)this.getField(3);
        return (list != null) ? Collections.<PermissionRecord>unmodifiableList((List<? extends PermissionRecord>)list) : null;
    }

    /**
     * Only the outer map is wrapped. The inner maps it returns can still be modified.
     */
    public Map<String, Map<String, Long>> getDurationMap() {
        final Map<String, Map<String, Long>> map = (Map<String, Map<String, Long>>)this.getField(10);
        return (map != null) ? Collections.<String, Map<String, Long>>unmodifiableMap((Map<? extends String, ? extends Map<String, Long>>)map) : null;
    }

    @Override
    public int getTypeId() {
        return -831609276;
    }

    @Override
    public BinaryMessage mergeFrom(final BinaryMessage binaryMessage) {
        // The argument must be a SettingsMessage, or this cast throws ClassCastException.
        final SettingsMessage settingsMessage = (SettingsMessage)binaryMessage;
        // For every field the other message's value is passed first and this message's second.
        final List list = concatLists((List)settingsMessage.getField(0), (List)this.getField(0));
        if (list != null) {
            // Merged values are stored with 1 as the second argument. A null result leaves the
            // field as it was.
            this.putObject(0, 1, list);
        }
        final List list2 = concatLists((List)settingsMessage.getField(1), (List)this.getField(1));
        if (list2 != null) {
            this.putObject(1, 1, list2);
        }
        final List list3 = concatLists((List)settingsMessage.getField(2), (List)this.getField(2));
        if (list3 != null) {
            this.putObject(2, 1, list3);
        }
        final List list4 = concatLists((List)settingsMessage.getField(3), (List)this.getField(3));
        if (list4 != null) {
            this.putObject(3, 1, list4);
        }
        final List list5 = concatLists((List)settingsMessage.getField(4), (List)this.getField(4));
        if (list5 != null) {
            this.putObject(4, 1, list5);
        }
        // Field 5 is treated as a String and combined instead of concatenated.
        final String s = mergeObjects(settingsMessage.getField(5), this.getField(5));
        if (s != null) {
            this.putObject(5, 1, s);
        }
        final List list6 = concatLists((List)settingsMessage.getField(6), (List)this.getField(6));
        if (list6 != null) {
            this.putObject(6, 1, list6);
        }
        // Field 7 takes pickLatest's choice of the two Longs rather than a sum or list.
        final Long l = pickLatest(settingsMessage.getField(7), this.getField(7));
        if (l != null) {
            this.putObject(7, 1, l);
        }
        // Fields 8 and 9 are cast to Long and summed through addLongs. A stored value of another
        // type fails the cast.
        final Long l2 = addLongs((Long)settingsMessage.getField(8), (Long)this.getField(8));
        if (l2 != null) {
            this.putObject(8, 1, l2);
        }
        final Long l3 = addLongs((Long)settingsMessage.getField(9), (Long)this.getField(9));
        if (l3 != null) {
            this.putObject(9, 1, l3);
        }
        // Field 10 is merged with mergeStringMaps.
        final Map map = mergeStringMaps((Map)settingsMessage.getField(10), (Map)this.getField(10));
        if (map != null) {
            this.putObject(10, 1, map);
        }
        // This message is changed in place and returned; the argument is only read.
        return this;
    }
}
