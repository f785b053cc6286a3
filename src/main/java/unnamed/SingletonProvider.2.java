package unnamed;

public final class SingletonProvider implements Provider {
  /**
   * Eager singleton; the delegate creates at most one ProvidedService and returns it on every get.
   */
  public static SingletonProvider instance = new SingletonProvider();
  public final Provider<ProvidedService> delegate;

  public SingletonProvider() {
    ProvidedServiceFactory factory = new ProvidedServiceFactory();
    delegate = Checks.provider(new SingleInstanceSupplier<ProvidedService>(factory));
  }

  @Override
  public final Object get() {
    return (ProvidedService) delegate.get();
  }
}
