/*
 * The array is sized to the enum's value count. Index 2 maps to label 1 and index 0 to label 2;
 * every other ordinal stays 0.
 */
package unnamed;

// Maps NetworkEventType ordinals to switch case labels.
public final class NetworkTypeSwitchMap {
   public static final int[] ordinalMap = new int[NetworkEventType.values().length];

   static {
      try {
         ordinalMap[2] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         ordinalMap[0] = 2;
      } catch (NoSuchFieldError e) {
      }
   }
}
