package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Intents that send the user where a Play services problem can be solved: the Play Store page of
 * a package, or the system's page for the services app on devices without the store.
 */
public final class IntentFactory {
    public static final String STORE_PACKAGE = "com.android.vending";

    private IntentFactory() {
    }

    /** The system's app details page of Play services. */
    public static Intent settingsIntent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", "com.google.android.gms", null));
        return intent;
    }

    /** The Play Store page of packageName. */
    public static Intent marketIntent(String packageName) {
        return buildMarketIntent(packageName, null);
    }

    /** The Play Store page of packageName, tagged with campaign when it is not empty. */
    public static Intent buildMarketIntent(String packageName, String campaign) {
        Uri.Builder uri = Uri.parse("market://details").buildUpon().appendQueryParameter("id", packageName);
        if (!TextUtils.isEmpty(campaign)) {
            uri.appendQueryParameter("pcampaignid", campaign);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        intent.setPackage(STORE_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }
}
