/*
 * Named, mutable list of Id3Frame entries whose equality and hash cover both the list contents and
 * the name, each compared null-safely.
 */
package unnamed;

import java.util.ArrayList;

public class EntryGroup {
    public ArrayList<Id3Frame> entries;
    public String name;
    
    public EntryGroup(final String name) {
        this.name = name;
        // Callers fill this list in place, so changing it also changes equals and hashCode; a
        // group should not be altered while it is a key in a hash-based collection.
        this.entries = new ArrayList<Id3Frame>();
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (o == null) {
                return false;
            }
            if (EntryGroup.class != o.getClass()) {
                return false;
            }
            final EntryGroup entryGroup = (EntryGroup)o;
            if (this.entries == null) {
                if (entryGroup.entries != null) {
                    return false;
                }
            }
            else if (!this.entries.equals(entryGroup.entries)) {
                return false;
            }
            if (this.name == null) {
                if (entryGroup.name != null) {
                    return false;
                }
            }
            else if (!this.name.equals(entryGroup.name)) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Example: null entries and a null name give (0 + 31) * 31 + 0 = 961.
        return ((((this.entries == null) ? 0 : this.entries.hashCode()) + 31) * 31) + ((this.name != null) ? this.name.hashCode() : 0);
    }
    
    @Override
    public String toString() {
        // A group named "a" with three entries prints "a: 3".
        return this.name + ": " + this.entries.size();
    }
}
