/*
 * Binary message with seven indexed fields, numbered 0 to 6, all registered in the constructor
 * without a default. Field 5 holds a list of integers that getNumbers returns read-only. setField
 * stores a string with a presence flag of 1 in every case but a null string for fields 0, 1 or 4,
 * which gets 0. mergeFrom combines another instance's fields into this one field by field, and
 * each combining helper depends on the field's type.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class DownloadData extends BinaryMessage {
    public DownloadData() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
        putWithDefault(2, 0, false, null);
        putWithDefault(3, 0, false, null);
        putWithDefault(4, 0, false, null);
        putWithDefault(5, 0, false, null);
        putWithDefault(6, 0, false, null);
    }

    public List<Integer> getNumbers() {
        List<Integer> list = (List) getField(5);
        // Callers get a read-only view, or null when field 5 was never set.
        return list != null ? Collections.unmodifiableList(list) : null;
    }

    public void setField(int i, String str) {
        int present = 0;
        switch (i) {
            case 0:
            case 1:
                // For fields 0, 1 and 4 a null string clears the presence flag; for any other
                // index the flag is always 1, even for null.
                if (str != null) {
                    present = 1;
                }
                putObject(i, present, str);
                return;
            case 2:
            case 3:
            case 5:
            case 6:
            default:
                putObject(i, 1, str);
                return;
            case 4:
                if (str != null) {
                    present = 1;
                }
                putObject(i, present, str);
                return;
        }
    }

    @Override
    public int getTypeId() {
        return -1573563856;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        // The cast throws ClassCastException if another message type is passed in.
        BinaryMessage downloadData = (DownloadData) binaryMessage;
        // Only non-null results are written, and always with presence 1, so a field that is null
        // after combining keeps its current value.
        String str = mergeObjects(downloadData.getField(0), getField(0));
        if (str != null) {
            putObject(0, 1, str);
        }
        String str2 = mergeObjects(downloadData.getField(1), getField(1));
        if (str2 != null) {
            putObject(1, 1, str2);
        }
        Boolean bool = mergeObjects(downloadData.getField(2), getField(2));
        if (bool != null) {
            putObject(2, 1, bool);
        }
        // Fields 3 and 6 combine as Longs through addLongs, and field 5 combines as a list through
        // concatLists.
        Long l = addLongs((Long) downloadData.getField(3), (Long) getField(3));
        if (l != null) {
            putObject(3, 1, l);
        }
        String str3 = mergeObjects(downloadData.getField(4), getField(4));
        if (str3 != null) {
            putObject(4, 1, str3);
        }
        List list = concatLists((List) downloadData.getField(5), (List) getField(5));
        if (list != null) {
            putObject(5, 1, list);
        }
        Long l2 = addLongs((Long) downloadData.getField(6), (Long) getField(6));
        if (l2 != null) {
            putObject(6, 1, l2);
        }
        return this;
    }
}
