/*
 * Shared singleton that supplies StateQueries. isEnabled reports whether the current StateQueries
 * says it is playing.
 */
package unnamed;

public final class Flags implements ValueSource<StateQueries> {
  public static Flags INSTANCE = new Flags();
  public final ValueSource<StateQueries> provider;

  public Flags() {
    SingleInstanceSupplier<StateQueries> single = new SingleInstanceSupplier<>(new DefaultStateQueries());
    // Each get call reads through the wrapped single-instance supplier, which holds one
    // DefaultStateQueries.
    this.provider = Checks.wrap(single)::get;
  }

  public static boolean isEnabled() {
    return INSTANCE.get().isPlaying();
  }
  @Override
  public final StateQueries get() {
    return provider.get();
  }
}
