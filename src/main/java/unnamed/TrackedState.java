/*
 * Mutable record tied to a non-null owner, holding an offset, a count and a free-form tag.
 */
package unnamed;

public final class TrackedState {
	public final ExtensionRegistry2 owner;
	public long offset;
	public int count;
	public Object tag;
	
    public TrackedState(ExtensionRegistry2 owner) {
        // A null owner makes construction throw a NullPointerException.
        if(owner == null){
            throw null;
        }
        this.owner = owner;
    }

}
