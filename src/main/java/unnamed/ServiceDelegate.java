/*
 * Adapts a QuadFunction to ThrowingFunction4 by passing all four arguments to it unchanged and
 * returning its result.
 */
package unnamed;

public final class ServiceDelegate implements ThrowingFunction4 {
   public final QuadFunction delegate;

   public ServiceDelegate(QuadFunction delegate) {
      this.delegate = delegate;
   }

   @Override
   public final Object apply(Object first, Object second, Object third, Object fourth) {
      return this.delegate.invoke(first, second, third, fourth);
   }
}
