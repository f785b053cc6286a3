/*
 * Publishes one static instance whose get returns the value of a SingleInstanceSupplier over a
 * ConditionProviderFactory, passed through Checks.ensureSerializable.
 */
package unnamed;

public final class SharedProvider2 implements Supplier3 {

  public final Supplier3<ConditionProvider> provider;

  public SharedProvider2() {
    this.provider = Checks.ensureSerializable(new SingleInstanceSupplier<>(new ConditionProviderFactory()));
  }

  public static SharedProvider2 instance = new SharedProvider2();

  @Override
  public final Object get() {
    return this.provider.get();
  }
}
