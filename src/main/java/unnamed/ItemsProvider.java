/*
 * Singleton whose collectItems always returns one shared list built at class load from
 * ConfigDefaults.DEFAULT_INTERCEPTORS.
 */
package unnamed;

import java.util.List;

public final class ItemsProvider extends DefinitionReporter {
  public static final ItemsProvider INSTANCE = new ItemsProvider();

  public static final List<RequestConfig> items = CoroutineBuilders.listOf(
    ConfigDefaults.DEFAULT_INTERCEPTORS);

  @Override
  public List<RequestConfig> collectItems() {
    return items;
  }
}
