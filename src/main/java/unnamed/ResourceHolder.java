/*
 * Immutable wrapper holding one Stateful reference, set at construction.
 */
package unnamed;

public final class ResourceHolder {

    public final Stateful resource;

    public ResourceHolder(Stateful resource) {
        this.resource = resource;
    }
}
