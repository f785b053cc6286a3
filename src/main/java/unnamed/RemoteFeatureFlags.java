/*
 * Feature flag that is always supported and reports enablement from a remotely configured boolean
 * whose default is true.
 */
package unnamed;

public final class RemoteFeatureFlags implements FeatureFlags3 {
  /**
   * Created once at class initialisation and shared by every instance.
   */
  public static final ChangeTracker<Boolean> firebaseFeatureRolloutEnabled = ChangeTracker.create(new ConfigBuilder3(ConfigPrefixes.getPhenotypeUri("com.google.android.gms.measurement")), "measurement.client.firebase_feature_rollout.v1.enable", true);
  
  @Override
  public final boolean isSupported() {
    return true;
  }
  
  @Override
  public final boolean isEnabled() {
    return firebaseFeatureRolloutEnabled.get().booleanValue();
  }
}
