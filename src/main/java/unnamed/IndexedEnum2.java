/*
 * Wraps the integers 0 to 7 in eight shared constants that expose their number through IntValued's
 * getValue; fromInt maps a number back to its shared constant.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class IndexedEnum2 implements IntValued {
   public static final IndexedEnum2 VALUE_0 = new IndexedEnum2(0);
   public static final IndexedEnum2 VALUE_1 = new IndexedEnum2(1);
   public static final IndexedEnum2 VALUE_2 = new IndexedEnum2(2);
   public static final IndexedEnum2 VALUE_3 = new IndexedEnum2(3);
   public static final IndexedEnum2 VALUE_4 = new IndexedEnum2(4);
   public static final IndexedEnum2 VALUE_5 = new IndexedEnum2(5);
   public static final IndexedEnum2 VALUE_6 = new IndexedEnum2(6);
   public static final IndexedEnum2 VALUE_7 = new IndexedEnum2(7);
   public final int value;

   /**
    * The constructor is public, so objects with the same value as a constant but not identical to
    * it can be created; fromInt only ever returns the shared ones.
    */
   public IndexedEnum2(int value) {
      this.value = value;
   }

   /**
    * fromInt(3) returns VALUE_3, while any value outside 0 to 7, such as 8 or -1, throws
    * IllegalArgumentException with no message.
    */
   @NonNull
   public static final IndexedEnum2 fromInt(int value) {
      switch(value) {
      case 0:
         return VALUE_0;
      case 1:
         return VALUE_1;
      case 2:
         return VALUE_2;
      case 3:
         return VALUE_3;
      case 4:
         return VALUE_4;
      case 5:
         return VALUE_5;
      case 6:
         return VALUE_6;
      case 7:
         return VALUE_7;
      default:
         throw new IllegalArgumentException();
      }
   }

   public int getValue() {
      return this.value;
   }
}
