/*
 * Marker interface whose nested IntValue wraps one immutable int.
 */
package unnamed;

public interface SizedValue {
    final class IntValue implements SizedValue {
        public final int value;

        public IntValue(int value) {
            this.value = value;
        }
    }
}
