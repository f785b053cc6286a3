/*
 * Hands out a ProvidedValue from a delegate made by wrapping a SingleInstanceSupplier over a
 * ProvidedValueFactory with Checks.lazy. INSTANCE is a shared instance.
 */
package unnamed;

public final class ProviderSingleton implements InstanceProvider {
  public final InstanceProvider<ProvidedValue> delegate;
  public static ProviderSingleton INSTANCE = new ProviderSingleton();

  public ProviderSingleton() {
    ProvidedValueFactory factory = new ProvidedValueFactory();
    SingleInstanceSupplier supplier = new SingleInstanceSupplier<>(factory);
    this.delegate = Checks.lazy(supplier);
  }

  @Override
  public final Object get() {
    return (ProvidedValue) this.delegate.get();
  }
}
