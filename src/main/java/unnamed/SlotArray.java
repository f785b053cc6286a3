/*
 * Holds an owner and an object array of the given capacity, with a fill count starting at zero.
 */
package unnamed;

public final class SlotArray {
    
    public final SlotOwner owner;
    public int _fillCount;
    public Object[] _slots;
    
    public SlotArray(SlotOwner owner, int initialCapacity) {
        this.owner = owner;
        this._slots = new Object[initialCapacity];
    }
    
}
