/*
 * Builds a lookup table sized to the number of GeneratedMessageBase.Operation constants. Seven
 * positions get the distinct numbers 1 to 7, and any position not assigned keeps 0.
 */
package unnamed;

public final class EnumIndexMap
{
    public static final int[] indexMap;

    static {
        // The table is filled once, when the class is first loaded; for example indexMap[3] gives
        // 1 and indexMap[0] gives 6.
        indexMap = new int[GeneratedMessageBase.Operation.values().length];
        try {
            EnumIndexMap.indexMap[3] = 1;
        }
        catch (NoSuchFieldError NoSuchFieldError) {}
        try {
            EnumIndexMap.indexMap[4] = 2;
        }
        catch (NoSuchFieldError NoSuchFieldError2) {}
        try {
            EnumIndexMap.indexMap[2] = 3;
        }
        catch (NoSuchFieldError NoSuchFieldError3) {}
        try {
            EnumIndexMap.indexMap[5] = 4;
        }
        catch (NoSuchFieldError NoSuchFieldError4) {}
        try {
            EnumIndexMap.indexMap[6] = 5;
        }
        catch (NoSuchFieldError NoSuchFieldError5) {}
        try {
            EnumIndexMap.indexMap[0] = 6;
        }
        catch (NoSuchFieldError NoSuchFieldError6) {}
        try {
            EnumIndexMap.indexMap[1] = 7;
        }
        catch (NoSuchFieldError NoSuchFieldError7) {}
    }
}
