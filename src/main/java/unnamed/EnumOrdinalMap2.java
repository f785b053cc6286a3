/*
 * Fills, once at class load, a table from AdSpaceType ordinal to a small case number, so callers
 * can branch on an int.
 */
package unnamed;

public final class EnumOrdinalMap2 {
    /**
     * Indexed by AdSpaceType ordinal, giving a case number from 1 to 7; an ordinal with no
     * entry maps to 0.
     */
    public static final int[] ordinalMap;
    static {
        // The array is sized to the number of enum constants, and the entries below fill indices 0
        // through 6.
        int[] map = new int[AdSpaceType.values().length];
        try
        {
            // The case numbers do not follow ordinal order: ordinal 3 gives case 1, while ordinal
            // 0 gives case 6.
            map[3] = 1;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            map[4] = 2;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            map[2] = 3;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            map[5] = 4;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            map[6] = 5;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            map[0] = 6;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            map[1] = 7;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        // The field is published only after all seven entries are written.
        ordinalMap = map;
    }
}
