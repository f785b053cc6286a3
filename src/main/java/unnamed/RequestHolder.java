/*
 * An immutable record that ties a client to its owner and to an integer slot.
 */
package unnamed;

public final class RequestHolder {
    public final u01 owner;
    public final int slot;
    public final vx0<?> client;

    public RequestHolder(u01 owner, int slot, vx0<?> client) {
        this.owner = owner;
        this.slot = slot;
        this.client=client;
    }
}
