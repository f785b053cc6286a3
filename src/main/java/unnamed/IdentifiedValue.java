/*
 * Immutable pair of an id and a value, exposed through Named, with getName returning the value and
 * getId the id.
 */
package unnamed;

public final class IdentifiedValue implements Named {
    public final String value;
    public final String id;

    public IdentifiedValue(String id, String value) {
        this.id = id;
        this.value = value;
    }

    @Override public final String getName() {
        return this.value;
    }

    @Override public final String getId() {
        return this.id;
    }
}
