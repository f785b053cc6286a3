/*
 * Immutable wrapper around one string; toString returns that string unchanged, including null.
 */
package unnamed;

public final class TextValue {
    public final String value;

    public TextValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
