/*
 * Supplier that returns a new ManagedObject on every get call.
 */
package unnamed;

public final class ObjectFactory implements Supplier3 {
  @Override
  public final Object get() {
    return new ManagedObject();
  }
}
