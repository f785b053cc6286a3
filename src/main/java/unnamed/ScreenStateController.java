/*
 * Picks what a DelegatingAdapter displays from the provider's current state, and asks that adapter
 * to swap its content whenever the state changes. The constructor registers this object as the
 * provider's state listener. attach supplies the adapter to notify, and dispose must be called to
 * unregister.
 */
package unnamed;

public class ScreenStateController
  implements DelegatingAdapter.AdapterSource, ChildSource.AdapterObserver {

  public DelegatingAdapter callback;
  public final ChildSource provider;
  public final ComponentBuilder primaryBuilder;
  public final ComponentBuilder fallbackBuilder;

  public ScreenStateController(
    ChildSource provider,
    ComponentBuilder primaryBuilder,
    ComponentBuilder fallbackBuilder
  ) {
    this.provider = provider;
    this.primaryBuilder = primaryBuilder;
    this.fallbackBuilder = fallbackBuilder;
    provider.addStateListener(this);
  }

  @Override
  public ChildSource createAdapter() {
    // The first state builds the primary component, the third the fallback;
    // every other state shows the provider itself.
    switch (provider.getState().ordinal()) {
      case 0:
        return primaryBuilder.build();
      case 1:
        return provider;
      case 2:
        return fallbackBuilder.build();
      default:
        return provider;
    }
  }

  @Override
  public void attach(DelegatingAdapter callback) {
    // Until attach runs, callback is null and state changes are ignored.
    this.callback = callback;
  }

  @Override
  public void onStateChanged(ChildSource.ControllerMode state) {
    DelegatingAdapter cb = callback;
    if (cb != null) cb.replaceAdapter();
  }

  @Override
  public void dispose() {
    provider.removeStateListener(this);
  }
}
