/*
 * Defines a message type with eight fields, indexes 0 to 7, all registered by the constructor.
 * mergeFrom folds another bundle into this one field by field: numbers are added, the list in
 * field 3 is concatenated, the string map in field 6 is merged and the remaining fields go through
 * mergeObjects. The getters for the list and map hand out read-only views.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FieldBundle extends BinaryMessage {
    public FieldBundle() {
        super(938, 1);
        // Fields 0 to 7 are each registered with identical arguments before any getter or merge
        // reads them.
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
        putWithDefault(2, 0, false, null);
        putWithDefault(3, 0, false, null);
        putWithDefault(4, 0, false, null);
        putWithDefault(5, 0, false, null);
        putWithDefault(6, 0, false, null);
        putWithDefault(7, 0, false, null);
    }

    public List<String> getStrings() {
        // Returns null, not an empty list, when field 3 holds nothing; the view cannot be modified
        // but still reflects the stored list.
        List list = (List) getField(3);
        return list != null ? Collections.unmodifiableList(list) : null;
    }

    public Map<String, String> getStringMap() {
        Map map = (Map) getField(6);
        return map != null ? Collections.unmodifiableMap(map) : null;
    }

    @Override
    public int getTypeId() {
        return -1454741822;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        // Throws ClassCastException if the argument is not a FieldBundle.
        BinaryMessage other = (FieldBundle) binaryMessage;
        // Every merge below passes the other bundle's value first and this bundle's second; a null
        // result leaves this bundle's field unchanged.
        Long addLongs = BinaryMessage.addLongs((Long) other.getField(0), (Long) getField(0));
        if (addLongs != null) {
            putObject(0, 1, addLongs);
        }
        String mergeObjects = BinaryMessage.mergeObjects(other.getField(1), getField(1));
        if (mergeObjects != null) {
            putObject(1, 1, mergeObjects);
        }
        String mergeObjects2 = BinaryMessage.mergeObjects(other.getField(2), getField(2));
        if (mergeObjects2 != null) {
            putObject(2, 1, mergeObjects2);
        }
        List concatLists = BinaryMessage.concatLists((List) other.getField(3), (List) getField(3));
        if (concatLists != null) {
            putObject(3, 1, concatLists);
        }
        String mergeObjects3 = BinaryMessage.mergeObjects(other.getField(4), getField(4));
        if (mergeObjects3 != null) {
            putObject(4, 1, mergeObjects3);
        }
        String mergeObjects4 = BinaryMessage.mergeObjects(other.getField(5), getField(5));
        if (mergeObjects4 != null) {
            putObject(5, 1, mergeObjects4);
        }
        Map mergeStringMaps = BinaryMessage.mergeStringMaps((Map) other.getField(6), (Map) getField(6));
        if (mergeStringMaps != null) {
            putObject(6, 1, mergeStringMaps);
        }
        Integer addIntegers = BinaryMessage.addIntegers((Integer) other.getField(7), (Integer) getField(7));
        if (addIntegers != null) {
            putObject(7, 1, addIntegers);
        }
        // Returns this same instance after the merge, not a new bundle.
        return this;
    }
}
