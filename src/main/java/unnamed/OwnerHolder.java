/*
 * Listener for OwnerRegistry entries that keeps a reference to one registry and declares no
 * methods of its own.
 */
package unnamed;

public class OwnerHolder implements OwnerRegistry.Entry.Listener {
    public final OwnerRegistry owner;

    public OwnerHolder(OwnerRegistry owner) {
        this.owner = owner;
    }

}
