/*
 * Readiness rests on one static flag. isReady returns the current value of a ChangeTracker built
 * for key measurement.collection.log_event_and_bundle_v2 under a phenotype URI, created with true.
 */
package unnamed;

public final class MeasurementFlags2 implements ReadyCheck {

    public static final ChangeTracker<Boolean> collectionLogFlag =
                                     ChangeTracker.create(
                                                        new ConfigBuilder3(ConfigPrefixes.getPhenotypeUri("com.google.android.gms.measurement")),
                                                    "measurement.collection.log_event_and_bundle_v2", true);

    @Override
    public final boolean isReady() {
        return collectionLogFlag.get();
    }
}
