/*
 * Binary message with one list field of settings blocks at index 0, read through a read-only view
 * and merged by joining the two records' lists.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class ListRecord extends BinaryMessage {
    public ListRecord() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
    }

    public List<SettingsBlock> getItems() {
        // Returns an unmodifiable view over the stored list, or null when the field is unset. The
        // view still reflects later changes made to the list through the message itself.
        List<SettingsBlock> items = (List<SettingsBlock>) getField(0);
        if (items != null) {
            return Collections.unmodifiableList(items);
        } else {
            return null;
        }
    }

    @Override
    public int getTypeId() {
        return 1214972125;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage message) {
        ListRecord other = (ListRecord) message;
        // concatLists gets the other record's list first and then this one's. A null result leaves
        // this field unchanged, and a non-null result replaces it.
        List<SettingsBlock> result = concatLists((List<SettingsBlock>) other.getField(0), (List<SettingsBlock>) getField(0));
        if (result != null) {
            putObject(0, 1, result);
        }
        return this;
    }
}
