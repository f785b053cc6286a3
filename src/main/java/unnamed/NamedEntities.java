/*
 * Fills two static lookup maps once, when the class loads, from paired arrays of entity names and
 * code points.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** HTML character entity names, by code point and by name. */
public final class NamedEntities {
    public static final Map<Integer, String> byCodePoint = new HashMap<>();
    public static final Map<String, Integer> byName = new HashMap<>();

    static {
        String[] names = {"quot", "amp", "lt", "gt", "nbsp", "copy", "reg"};
        int[] codePoints = {34, 38, 60, 62, 160, 169, 174};
        // The two arrays are paired by index, so they must keep the same length and order; index 1
        // maps 38 to "amp" and "amp" back to 38.
        for (int i = 0; i < names.length; i++) {
            byCodePoint.put(codePoints[i], names[i]);
            byName.put(names[i], codePoints[i]);
        }
    }

    private NamedEntities() {
    }
}
