/*
 * Immutable value pairing an events iterable with an extras byte array, where the array takes part
 * in equals, hashCode and toString by content rather than identity.
 */
package unnamed;

import java.util.Arrays;

public final class BackendRequest extends ImmutableValue {
    public final Iterable<Event> events;
    public final byte[] extras;
    
    public BackendRequest(final Iterable<Event> events, final byte[] extras) {
        this.events = events;
        // The array is kept as given, not copied, so changing it afterwards changes this object's
        // equality and hash.
        this.extras = extras;
    }
    
    @Override
    public boolean equals(final Object o) {
        // Only another BackendRequest can be equal; any other type returns false.
        return o == this || (o instanceof BackendRequest && this.events.equals(((BackendRequest)o).events) && Arrays.equals(this.extras, ((BackendRequest)o).extras));
    }
    
    @Override
    public int hashCode() {
        return (this.events.hashCode() ^ 0xF4243) * 1000003 ^ Arrays.hashCode(this.extras);
    }
    
    @Override
    public String toString() {
        return StringUtils.newBuilder("BackendRequest{events=").append(this.events).append(", extras=").append(Arrays.toString(this.extras)).append("}").toString();
    }
}
