/*
 * Message with thirteen field slots, 0 to 12, built on BinaryMessage. mergeFrom's casts show slots
 * 0 and 2 holding strings, 1 a PermissionState, 3 and 4 doubles, and 5 to 12 lists. The list
 * getters return read-only views of those lists. mergeFrom folds another message of this class
 * into this one slot by slot and returns this, so the receiver is the one changed.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class SlotListMessage extends BinaryMessage {
    /**
     * All thirteen slots are registered here with the same arguments before any getter, setter or
     * merge touches them.
     */
    public SlotListMessage() {
        super(938, -1);
        putWithDefault(0, 0, true, null);
        putWithDefault(1, 0, true, null);
        putWithDefault(2, 0, true, null);
        putWithDefault(3, 0, true, null);
        putWithDefault(4, 0, true, null);
        putWithDefault(5, 0, true, null);
        putWithDefault(6, 0, true, null);
        putWithDefault(7, 0, true, null);
        putWithDefault(8, 0, true, null);
        putWithDefault(9, 0, true, null);
        putWithDefault(10, 0, true, null);
        putWithDefault(11, 0, true, null);
        putWithDefault(12, 0, true, null);
    }

    public List<ContextMenuEntry> getItemsSlot5() {
        // Returns an unmodifiable view rather than a copy, so a list stored in the slot later
        // still shows through; an unset slot gives null, never an empty list.
        List l = (List) getField(5);
        if (l != null) return Collections.unmodifiableList(l);
        return null;
    }

    /**
     * Same read-only-view pattern; getter names follow slot numbers, not their order in the class.
     */
    public List<ContextMenuSubmenu> getItemsSlot10() {
        List l = (List) getField(10);
        if (l != null) return Collections.unmodifiableList(l);
        return null;
    }

    public List<MergeableFieldsMessage> getItemsSlot8() {
        List l = (List) getField(8);
        if (l != null) return Collections.unmodifiableList(l);
        return null;
    }

    public List<MergeableRecord> getItemsSlot9() {
        List l = (List) getField(9);
        if (l != null) return Collections.unmodifiableList(l);
        return null;
    }

    public List<ColumnRecord> getItemsSlot6() {
        List l = (List) getField(6);
        if (l != null) return Collections.unmodifiableList(l);
        return null;
    }

    public List<MergeableRecord3> getItemsSlot7() {
        List l = (List) getField(7);
        if (l != null) return Collections.unmodifiableList(l);
        return null;
    }

    public List<ContextMenuIcon> getItemsSlot12() {
        List l = (List) getField(12);
        if (l != null) return Collections.unmodifiableList(l);
        return null;
    }

    public List<ContextMenuSeparator> getItemsSlot11() {
        List l = (List) getField(11);
        if (l != null) return Collections.unmodifiableList(l);
        return null;
    }

    /**
     * For slots 0 and 2 the presence byte is 1 only when data is non-null, so setStringAt(0, null)
     * stores byte 0; every other position stores byte 1 even for null data.
     */
    public void setStringAt(int pos, String data) {
        boolean present = false;
        switch (pos) {
            case 0:
                if (data != null) present = true;
                putObject(pos, (byte) (present ? 1 : 0), data);
                return;
            case 2:
                if (data != null) present = true;
                putObject(pos, (byte) (present ? 1 : 0), data);
                return;
            default:
                putObject(pos, (byte) 1, data);
                return;
        }
    }

    /**
     * Fixed per-class constant, returned whatever the slots contain.
     */
    @Override
    public int getTypeId() {
        return 215675941;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other2) {
        // The cast throws ClassCastException if other is any other BinaryMessage subclass.
        SlotListMessage other = (SlotListMessage) other2;
        // Scalar slots: mergeObjects receives the other message's value first and this one's
        // second; the slot is rewritten only when the result is non-null, so a null result leaves
        // the current value in place.
        String newStr = (String) mergeObjects(other.getField(0), getField(0));
        if (newStr != null) {
            putObject(0, (byte) 1, newStr);
        }
        PermissionState newEnum = (PermissionState) mergeObjects(other.getField(1), getField(1));
        if (newEnum != null) {
            putObject(1, (byte) 1, newEnum);
        }
        String newStr2 = (String) mergeObjects(other.getField(2), getField(2));
        if (newStr2 != null) {
            putObject(2, (byte) 1, newStr2);
        }
        // The two double slots use addDoubles rather than mergeObjects, but follow the same rule:
        // a null result keeps the current value.
        Double newDouble = addDoubles((Double) other.getField(3), (Double) getField(3));
        if (newDouble != null) {
            putObject(3, (byte) 1, newDouble);
        }
        Double newDouble2 = addDoubles((Double) other.getField(4), (Double) getField(4));
        if (newDouble2 != null) {
            putObject(4, (byte) 1, newDouble2);
        }
        // List slots 5 to 12 each go through concatLists with the other message's list first; any
        // non-null result replaces this slot's list.
        Object newListStr = concatLists((List) other.getField(5), (List) getField(5));
        if (newListStr != null) {
            putObject(5, (byte) 1, newListStr);
        }
        Object newListInt = concatLists((List) other.getField(6), (List) getField(6));
        if (newListInt != null) {
            putObject(6, (byte) 1, newListInt);
        }
        Object newListLong = concatLists((List) other.getField(7), (List) getField(7));
        if (newListLong != null) {
            putObject(7, (byte) 1, newListLong);
        }
        Object newListFloat = concatLists((List) other.getField(8), (List) getField(8));
        if (newListFloat != null) {
            putObject(8, (byte) 1, newListFloat);
        }
        Object newListDouble = concatLists((List) other.getField(9), (List) getField(9));
        if (newListDouble != null) {
            putObject(9, (byte) 1, newListDouble);
        }
        Object newListBool = concatLists((List) other.getField(10), (List) getField(10));
        if (newListBool != null) {
            putObject(10, (byte) 1, newListBool);
        }
        Object newListEnum = concatLists((List) other.getField(11), (List) getField(11));
        if (newListEnum != null) {
            putObject(11, (byte) 1, newListEnum);
        }
        Object newListStruct = concatLists((List) other.getField(12), (List) getField(12));
        if (newListStruct != null) {
            putObject(12, (byte) 1, newListStruct);
        }
        // Returns the receiver, now holding the merged values, not other.
        return this;
    }
}
