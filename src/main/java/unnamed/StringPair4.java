/*
 * Pair of two possibly null strings; equality needs the exact same class and compares both fields
 * null-safely, and the hash is Arrays.hashCode over both.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public class StringPair4 {
    public final String first;
    public final String second;

    public StringPair4(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison, so an instance of a subclass never equals a StringPair4.
        if (o == null || StringPair4.class != o.getClass()) return false;

        StringPair4 that = (StringPair4) o;

        if (!Objects.equals(first, that.first)) return false;
        return Objects.equals(second, that.second);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{first, second});
    }
}
