/*
 * Serializes a list of Record2 as an int count followed by each record's own external form, in
 * list order. readExternal appends to the current list rather than replacing it, so reading into a
 * non-empty instance keeps the old records ahead of the new ones.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

public class RecordList implements Externalizable {
    public List<Record2> records = new ArrayList<>();
    
    public RecordList() {}
    
    @Override
    public void readExternal(ObjectInput objectInput) throws IOException {
        int size = objectInput.readInt();
        for (int counter = 0; counter < size; counter++) {
            Record2 obj = new Record2();
            obj.readExternal(objectInput);
            records.add(obj);
        }
    }
    
    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        int size = records.size();
        objectOutput.writeInt(size);
        for (int counter = 0; counter < size; counter++) {
            Record2 obj = records.get(counter);
            obj.writeExternal(objectOutput);
        }
    }
    
}
