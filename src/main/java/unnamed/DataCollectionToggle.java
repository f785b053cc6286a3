/*
 * Runnable that stores a new default data-collection flag on the owner's core, logs when the
 * default was already that value or when the effective state disagrees with it, then notifies the
 * owner.
 */
package unnamed;

public final class DataCollectionToggle implements Runnable {
  //要设置的新状态
  public final boolean enabled;
  public final DataCollectionController owner;


  public DataCollectionToggle(DataCollectionController owner, boolean enabled) {
    this.owner = owner;
    this.enabled = enabled;
  }

  @Override
  public final void run() {
    // Collection enabled state before the new default is applied.
    boolean isCollectionEnabledBeforeSetting = owner.core.isDataCollectionEnabled();

    // Read before the write so the log below can tell whether the default already had this value.
    boolean savedDefaultDataCollectionState = owner.core.isDefaultDataCollectionEnabled();
    owner.core.defaultDataCollectionEnabled = enabled;

    // Log when the saved default already equals the new value.
    if (savedDefaultDataCollectionState == enabled) {
      owner.core.logger().verbose
          .logWithArg("Default data collection state already set to", enabled);
    }

    // Warns when the effective state did not move and now differs from the default, for example
    // effective stays false while the default becomes true.
    if (owner.core.isDataCollectionEnabled() == isCollectionEnabledBeforeSetting
        && owner.core.isDataCollectionEnabled() != owner.core.isDefaultDataCollectionEnabled()) {
      owner.core.logger().warning
          .logWithArgs("Default data collection is different than actual status", enabled,
            isCollectionEnabledBeforeSetting);
    }

    // Runs on every toggle, even when nothing changed.
    owner.notifyDataCollectionChanged();
  }
}
