/*
 * Static supplier of ProvidedService: get forwards to a SingleInstanceSupplier that wraps a
 * ProvidedServiceFactory and is passed through Checks.provider. instance is the shared static
 * copy.
 */
package unnamed;

public final class ProvidedServiceProvider implements Supplier3 {
  public static ProvidedServiceProvider instance = new ProvidedServiceProvider();
  public final Supplier3<ProvidedService> delegate;

  public ProvidedServiceProvider() {
    ProvidedServiceFactory factory = new ProvidedServiceFactory();
    delegate = Checks.provider(new SingleInstanceSupplier<ProvidedService>(factory));
  }

  @Override
  public final Object get() {
    return (ProvidedService) delegate.get();
  }
}
