/*
 * Wraps a list of strings; the constructor stores the given reference without copying it.
 */
package unnamed;

import java.util.List;

public class StringList2 {
    public final List<String> items;

    public StringList2(List<String> items) {
        this.items = items;
    }
}
