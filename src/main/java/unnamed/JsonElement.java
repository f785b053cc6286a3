package unnamed;

/**
 * A node of a parsed JSON tree. The as* accessors read the node as one primitive value; a node that
 * cannot be read that way throws UnsupportedOperationException (an array reads as its only
 * element).
 */
public abstract class JsonElement {
    public double asDouble() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public long asLong() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public String asString() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public JsonObject asObject() {
        throw new IllegalStateException("not a JSON object: " + getClass().getSimpleName());
    }
}
