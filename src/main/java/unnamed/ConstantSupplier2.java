/*
 * A Provider2 that returns the one object given at construction on every get call.
 */
package unnamed;

public final class ConstantSupplier2 implements Provider2 {
   public final Object value;

   public ConstantSupplier2(Object value) {
      this.value = value;
   }

   @Override
   public Object get() {
      return this.value;
   }
}
