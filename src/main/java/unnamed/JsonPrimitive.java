/*
 * Wraps one number, string or boolean; numeric reads use a Number directly and otherwise parse the
 * value's text.
 */
package unnamed;

/**
 * A JSON number, string or boolean; numbers kept as given, strings read as numbers on demand.
 */
public final class JsonPrimitive extends JsonElement {
    public final Object value;

    public JsonPrimitive(Object value) {
        this.value = value;
    }

    @Override
    public double asDouble() {
        // The string "2.5" reads as 2.5; a boolean's text "true" makes parsing throw
        // NumberFormatException.
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(asString());
    }

    @Override
    public long asLong() {
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(asString());
    }

    @Override
    public String asString() {
        return String.valueOf(value);
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the boxed values, so Integer 1 and Long 1 are not equal.
        return obj == this || obj instanceof JsonPrimitive && ((JsonPrimitive) obj).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
