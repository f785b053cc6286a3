package unnamed;

import android.content.Context;

public final class ContextComponentFactory implements Extractor {

  public static final ContextComponentFactory instance = new ContextComponentFactory();

  @Override
  public Object extract(ServiceLocator2 locator) {
    // Builds a new component on every call. The locator must be a ProviderServiceLocator.
    return new ContextComponent(
      ((ProviderServiceLocator) locator)
            .get(Context.class));
  }
  
}
