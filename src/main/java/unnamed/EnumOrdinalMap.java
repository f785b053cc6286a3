/*
 * Builds a table, sized to the number of ProtoMessage.Method values, that maps indices 0 to 6 to
 * case numbers 1 to 7 for a switch; index 3 gives 1 and index 0 gives 6. Each store sits in its
 * own try, so one failing store does not stop the rest.
 */
package unnamed;

/**
 * Switch map from ProtoMessage.Method indices to case numbers.
 */
public final class EnumOrdinalMap {
  
  public static final int[] ordinalMap = new int[ProtoMessage.Method.allValues().length];

  static {
    try {
      ordinalMap[3] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      ordinalMap[4] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      ordinalMap[2] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      ordinalMap[5] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      ordinalMap[6] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      ordinalMap[0] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      ordinalMap[1] = 7;
    } catch (NoSuchFieldError e) {}
  }
}
