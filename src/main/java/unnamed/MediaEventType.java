/*
 * Wire enum written as a class, with nineteen shared instances for the values 0 through 18.
 * fromInt maps an integer to its shared instance and getValue maps it back. Values from fromInt
 * can be compared with ==, but the constructor is public, so an instance built directly is never
 * identical to the matching constant.
 */
package unnamed;

public final class MediaEventType implements BinaryMessage.WireEnum {
   public static final MediaEventType ZERO = new MediaEventType(0);
   public static final MediaEventType ONE = new MediaEventType(1);
   public static final MediaEventType TWO = new MediaEventType(2);
   public static final MediaEventType THREE = new MediaEventType(3);
   public static final MediaEventType FOUR = new MediaEventType(4);
   public static final MediaEventType FIVE = new MediaEventType(5);
   public static final MediaEventType SIX = new MediaEventType(6);
   public static final MediaEventType SEVEN = new MediaEventType(7);
   public static final MediaEventType EIGHT = new MediaEventType(8);
   public static final MediaEventType NINE = new MediaEventType(9);
   public static final MediaEventType TEN = new MediaEventType(10);
   public static final MediaEventType ELEVEN = new MediaEventType(11);
   public static final MediaEventType TWELVE = new MediaEventType(12);
   public static final MediaEventType THIRTEEN = new MediaEventType(13);
   public static final MediaEventType FOURTEEN = new MediaEventType(14);
   public static final MediaEventType FIFTEEN = new MediaEventType(15);
   public static final MediaEventType SIXTEEN = new MediaEventType(16);
   public static final MediaEventType SEVENTEEN = new MediaEventType(17);
   public static final MediaEventType EIGHTEEN = new MediaEventType(18);

   public final int value;

   /**
    * new MediaEventType(3) holds the same value as THREE but is a different object. Use fromInt
    * when the shared instance is needed.
    */
   public MediaEventType(int value) {
      this.value = value;
   }

   /**
    * Returns the shared constant for 0 through 18. For example, fromInt(7) gives SEVEN, so
    * fromInt(x).getValue() equals x for every value in that range.
    */
   @Exposed
   public static final MediaEventType fromInt(int i) {
      switch(i) {
      case 0:
         return ZERO;
      case 1:
         return ONE;
      case 2:
         return TWO;
      case 3:
         return THREE;
      case 4:
         return FOUR;
      case 5:
         return FIVE;
      case 6:
         return SIX;
      case 7:
         return MediaEventType.SEVEN;
      case 8:
         return EIGHT;
      case 9:
         return NINE;
      case 10:
         return TEN;
      case 11:
         return ELEVEN;
      case 12:
         return TWELVE;
      case 13:
         return THIRTEEN;
      case 14:
         return FOURTEEN;
      case 15:
         return FIFTEEN;
      case 16:
         return SIXTEEN;
      case 17:
         return SEVENTEEN;
      case 18:
         return EIGHTEEN;
      default:
         // Any value outside 0 through 18, such as -1 or 19, throws with no message.
         throw new IllegalArgumentException();
      }
   }

   @Override
   public int getValue() {
      return this.value;
   }
}
