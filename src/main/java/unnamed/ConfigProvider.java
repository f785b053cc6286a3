/*
 * Shared supplier of a Config, built from a ConfigFactory wrapped in a SingleInstanceSupplier; get
 * forwards to that supplier.
 */
package unnamed;

public final class ConfigProvider implements Supplier3 {

  public static ConfigProvider INSTANCE = new ConfigProvider();

  public final Supplier3<Config> provider;

  public ConfigProvider() {
    ConfigFactory usePreemptivePlayerProvider = new ConfigFactory();
    SingleInstanceSupplier instanceProvider = new SingleInstanceSupplier<>(usePreemptivePlayerProvider);
    // The wrapped supplier passes through Checks.ensureSerializable before it is stored, and get
    // uses only the stored result.
    this.provider = Checks.ensureSerializable(instanceProvider);
  }

  @Override
  public final Object get() {
    return provider.get();
  }

}
