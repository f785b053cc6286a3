/*
 * A two-valued wire enum that maps 0 to OFF and 1 to ON. fromInt returns the shared constants and
 * throws IllegalArgumentException for any other number, and getValue returns the stored integer.
 */
package unnamed;

public final class ToggleValue implements BinaryMessage.WireEnum {
   public static final ToggleValue OFF = new ToggleValue(0);
   public static final ToggleValue ON = new ToggleValue(1);
   public final int value;

   public ToggleValue(int value) {
      this.value = value;
   }

   @Exposed
   public static final ToggleValue fromInt(int value) {
      switch(value) {
      case 0:
         return OFF;
      case 1:
         return ON;
      default:
         throw new IllegalArgumentException();
      }
   }
    @Override
    public int getValue() {
        return this.value;
    }

}
