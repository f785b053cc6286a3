/*
 * A BinaryMessage with seven fields, ids 0 to 6, each registered with putWithDefault. mergeFrom
 * copies over this record any field for which pickLatest, given the other record's value and this
 * one's, returns non-null. getItems exposes field 2 as a list. setStringValue stores a string
 * under any field id.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class MessageRecord extends BinaryMessage {

    public MessageRecord () {
        super (938, 1);
        putWithDefault (0, 0, true, null);
        putWithDefault (1, 0, true, null);
        putWithDefault (2, 0, true, null);
        putWithDefault (3, 0, true, null);
        putWithDefault (4, 0, true, null);
        putWithDefault (5, 0, true, null);
        putWithDefault (6, 0, true, null);
    }

    @Override
    public BinaryMessage mergeFrom (BinaryMessage frag) {
        MessageRecord that = (MessageRecord) frag;
        Object value;
        // A null from pickLatest leaves this record's field as it was. Otherwise the chosen value
        // is stored with 1 as the second argument, and each of the seven fields is handled the
        // same way.
        if ((value = pickLatest (that.getField (0), getField (0))) != null) putObject (0, 1, value);
        if ((value = pickLatest (that.getField (1), getField (1))) != null) putObject (1, 1, value);
        if ((value = pickLatest (that.getField (2), getField (2))) != null) putObject (2, 1, value);
        if ((value = pickLatest (that.getField (3), getField (3))) != null) putObject (3, 1, value);
        if ((value = pickLatest (that.getField (4), getField (4))) != null) putObject (4, 1, value);
        if ((value = pickLatest (that.getField (5), getField (5))) != null) putObject (5, 1, value);
        if ((value = pickLatest (that.getField (6), getField (6))) != null) putObject (6, 1, value);
        return this;
    }

    public List<String> getItems () {
        List<String> list = (List<String>) getField (2);
        // The wrapper blocks changes made through the returned list but still shows later changes
        // to field 2's list. If field 2 is unset, this returns null.
        return list == null ? null : Collections.unmodifiableList (list);
    }

    public void setStringValue (int field, String value) {
        switch (field) {
        case 1:
            // Fields 1 and 6 pass 0 as the second argument when the value is null; every other id,
            // for example 2, passes 1 even for null.
            putObject (1, value != null ? 1 : 0, value);
            break;
        case 6:
            putObject (6, value != null ? 1 : 0, value);
            break;
        default:
            putObject (field, 1, value);
        }
    }

    @Override
    public int getTypeId () { return 1492786876; }
}
