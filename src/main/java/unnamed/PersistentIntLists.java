/*
 * Holds two optional strings and two integer lists, and serializes them with Externalizable in a
 * fixed order. That order is a presence flag and optional UTF string, then listA's count and ints,
 * then listB's count and ints, then a second flag and optional string. readExternal reads fields
 * in exactly that order, so the two methods must be changed together.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

public class PersistentIntLists implements Externalizable
{
    /**
     * writeExternal writes firstString only when this flag is true. A changed firstString is
     * dropped unless the flag is set as well.
     */
    public boolean hasFirstString;
    public String firstString;
    public List<Integer> listA;
    public List<Integer> listB;
    public String secondString;
    public boolean hasSecondString;

    /**
     * A public no-argument constructor is required by Externalizable for reading, and it leaves
     * the lists empty and ready to be appended to.
     */
    public PersistentIntLists() {
        firstString = "";
        listA = new ArrayList<Integer>();
        listB = new ArrayList<Integer>();
        secondString = "";
    }

    public int listASize() {
        return listA.size();
    }

    @Override
    public void readExternal(final ObjectInput in) throws IOException {
        final boolean firstHasArray = in.readBoolean();
        if (firstHasArray) {
            final String first = in.readUTF();
            hasFirstString = true;
            firstString = first;
        }
        // Entries are appended to the existing lists rather than replacing them. A negative count
        // reads no ints.
        final int skipCount = in.readInt();
        for (int i = 0; i < skipCount; ++i) {
            listA.add(in.readInt());
        }
        final int listSize = in.readInt();
        for (int j = 0; j < listSize; ++j) {
            listB.add(in.readInt());
        }
        final boolean secondHasArray = in.readBoolean();
        if (secondHasArray) {
            final String second = in.readUTF();
            hasSecondString = true;
            secondString = second;
        }
    }

    @Override
    public void writeExternal(final ObjectOutput out) throws IOException {
        out.writeBoolean(hasFirstString);
        if (hasFirstString) {
            out.writeUTF(firstString);
        }
        // Each list is written as an int count followed by its elements. For example, listA [5, 7]
        // writes 2, 5, 7. A null element throws when it is unboxed.
        final int listASize = this.listASize();
        out.writeInt(listASize);
        for (int i = 0; i < listASize; ++i) {
            out.writeInt((int)listA.get(i));
        }
        final int listBSize = listB.size();
        out.writeInt(listBSize);
        for (int j = 0; j < listBSize; ++j) {
            out.writeInt((int)listB.get(j));
        }
        out.writeBoolean(hasSecondString);
        if (hasSecondString) {
            out.writeUTF(secondString);
        }
    }
}
