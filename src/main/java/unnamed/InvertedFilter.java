/*
 * Filter over the registry's data manager: an event passes when its source is enabled, and a value
 * passes when it is false; a null or non-Boolean value throws when unboxed.
 */
package unnamed;

import android.content.Context;

public class InvertedFilter extends BooleanFilter {

  public InvertedFilter(Context context, Settings2 setting) {
    super(ManagerRegistry
        .getInstance(context, setting)
        .dataManager);
  }

  @Override
  public boolean matchesEvent(SettingsEvent event) {
    return event.source.enabled;
  }

  @Override
  public boolean matchesValue(Object value) {
    return !((boolean) value);
  }
  
}
