/*
 * Encoder that never encodes: every value goes to throwCouldNotFindEncoder, and whatever is thrown
 * in the try block is rethrown unchecked through sneakyThrow.
 */
package unnamed;

public final class UncheckedCaller implements ObjectEncoder {

   public static final UncheckedCaller INSTANCE = new UncheckedCaller();


   @Override
   public void encode(Object value, Object rawContext) {
      try {
         ValueWriter context = (ValueWriter)rawContext;
         DataEncoderBuilder.throwCouldNotFindEncoder(value);
         throw null;
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Generic types are erased, so this cast does nothing at run time and any checked exception
      // passes through undeclared.
      throw (T) thrown;
   }
}
