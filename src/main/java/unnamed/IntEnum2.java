/*
 * Int-backed wire enum with five shared constants for codes 0 to 4. fromInt maps a code back to
 * its constant, and getValue returns the code.
 */
package unnamed;

public final class IntEnum2 implements BinaryMessage.WireEnum {
   public static final IntEnum2 VALUE_0;
   public static final IntEnum2 VALUE_1;
   public static final IntEnum2 VALUE_2;
   public static final IntEnum2 VALUE_3;
   public static final IntEnum2 VALUE_4;
   public final int value;

   static {

      VALUE_0 = new IntEnum2(0);
      VALUE_1 = new IntEnum2(1);
      VALUE_2 = new IntEnum2(2);
      VALUE_3 = new IntEnum2(3);
      VALUE_4 = new IntEnum2(4);
   }

   /**
    * The constructor is public, so an instance built here is a different object from the shared
    * constant with the same value; compare with getValue, not ==.
    */
   public IntEnum2(int value) {
      this.value = value;
   }

   @Exposed
   public static final IntEnum2 fromInt(int value) {
      IntEnum2 e;
      // Only codes 0 to 4 are accepted. Any other value, for example 5 or -1, throws
      // IllegalArgumentException and never returns null.
      switch(value) {
      case 0:
         e = IntEnum2.VALUE_0;
         break;
      case 1:
         e = IntEnum2.VALUE_1;
         break;
      case 2:
         e = IntEnum2.VALUE_2;
         break;
      case 3:
         e = IntEnum2.VALUE_3;
         break;
      case 4:
         e = IntEnum2.VALUE_4;
         break;
      default:
         throw new IllegalArgumentException();
      }

      return e;
   }

   @Override
   public int getValue() {
      return this.value;
   }
}
