/*
 * Wire enum written as a class, with seven shared instances for the values 0 through 6. fromInt
 * maps an integer to its shared instance and getValue returns the stored value.
 */
package unnamed;

public final class SessionState implements BinaryMessage.WireEnum {
   public static final SessionState ZERO = new SessionState(0);
   public static final SessionState ONE = new SessionState(1);
   public static final SessionState TWO = new SessionState(2);
   public static final SessionState THREE = new SessionState(3);
   public static final SessionState FOUR = new SessionState(4);
   public static final SessionState FIVE = new SessionState(5);
   public static final SessionState SIX = new SessionState(6);

   public final int value;

   public SessionState(int value) {
      this.value = value;
   }

   /**
    * The nested checks fall through until one matches. For example, 4 passes the tests against 0
    * through 3 and then returns FOUR.
    */
   @Exposed
   public static final SessionState fromInt(int i) {
      if(i != 0) {
         if(i != 1) {
            if(i != 2) {
               if(i != 3) {
                  if(i != 4) {
                     if(i != 5) {
                        if(i != 6) {
                           // Reached only for values outside 0 through 6, and it throws with no
                           // message.
                           throw new IllegalArgumentException();
                        } else {
                           return SIX;
                        }
                     } else {
                        return FIVE;
                     }
                  } else {
                     return FOUR;
                  }
               } else {
                  return THREE;
               }
            } else {
               return TWO;
            }
         } else {
            return ONE;
         }
      } else {
         return ZERO;
      }
   }

   @Override
   public int getValue() {
      return this.value;
   }
}
