/*
 * Kotlin one-argument function that casts its argument to String and always returns null.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EmptyListMapper extends Lambda implements Function1 {
   /**
    * Shared instance; the function holds no state.
    */
   public static final EmptyListMapper INSTANCE = new EmptyListMapper();

   public EmptyListMapper() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      String text = (String) value;
      return null;
   }
}
