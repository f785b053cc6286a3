/*
 * Reads a measurement config flag, default false, through a ChangeTracker; isStopped reports its
 * current value, so the object counts as stopped whenever the flag is on.
 */
package unnamed;

public final class SyntheticDataFlag implements Stoppable {
  public static final ChangeTracker<Boolean> syntheticDataMitigationFlag;

  static {
    ChangeTracker<Boolean> tracker =
        ChangeTracker.create(
            new ConfigBuilder3(
                ConfigPrefixes.getPhenotypeUri("com.google.android.gms.measurement")),
            "measurement.collection.synthetic_data_mitigation",
            false);
    syntheticDataMitigationFlag = tracker;
  }

  @Override
  public final boolean isStopped() {
    return syntheticDataMitigationFlag.get().booleanValue();
  }
}
