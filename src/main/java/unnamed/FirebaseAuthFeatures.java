/*
 * Play services Feature descriptors, each a name paired with a version number, with allFeatures
 * holding the three in one array.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class FirebaseAuthFeatures {

    public static final Feature authFeature = new Feature("firebase_auth", 11L);
    public static final Feature authAidlMigrationFeature = new Feature("firebase_auth_aidl_migration", 1L);
    public static final Feature multiFactorFeature = new Feature("firebase_auth_multi_factor_auth", 1L);
    public static final Feature[] allFeatures = new Feature[]{authFeature, authAidlMigrationFeature, multiFactorFeature};

}
