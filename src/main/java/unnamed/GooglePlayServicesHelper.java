/*
 * Maps Google Play Services availability codes to a device error code and to an intent the user
 * can follow to resolve the problem. getErrorCode queries the platform library,
 * getErrorResolutionIntent turns a code into a settings or market intent, and
 * isUserResolvableError tells whether such a resolution applies. One shared instance is created
 * when the class loads.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.util.DeviceProperties;

public class GooglePlayServicesHelper {
    public static final GooglePlayServicesHelper INSTANCE;
    public static final int CLIENT_VERSION;

    static {
        CLIENT_VERSION = 12451000;
        INSTANCE = new GooglePlayServicesHelper();
    }

    // Intent для решения проблемы в зависимости от кода ошибки
    public Intent getErrorResolutionIntent(Context context,
                                           int errorCode,
                                           String errorMessage) {

        switch (errorCode) {
            case 1:
            case 2:
                // On a TV device the settings intent is returned instead of a market intent.
                if (context != null && DeviceProperties.isTv(context)) {
                    return IntentFactory.settingsIntent();
                }

                // Builds the market referrer as gcore_<version>-<message>-<package>-<versionCode>;
                // with message m, package p and versionCode 5 it is gcore_12451000-m-p-5, and each
                // missing part still leaves its dash, so a null context and empty message give
                // gcore_12451000---.
                final StringBuilder builder = new StringBuilder()
                        .append("gcore_")
                        .append(CLIENT_VERSION)
                        .append("-");

                if (!TextUtils.isEmpty(errorMessage)) {
                    builder.append(errorMessage);
                }

                builder.append("-");

                if (context != null) {
                    builder.append(context.getPackageName());
                }

                builder.append("-");

                if (context != null) {
                    try {
                        // A failed lookup of the app's own package only drops the version part;
                        // the intent is still built.
                        builder.append(SingletonHolder.getInstance(context)
                                .getPackageInfo(context.getPackageName(), 0).versionCode);
                    } catch (PackageManager.NameNotFoundException ignored) {}
                }

                return IntentFactory.buildMarketIntent("com.google.android.gms", builder.toString());

            case 3:
                return IntentFactory.marketIntent("com.google.android.gms");

            // Any other code has no resolution intent, so callers must handle null.
            default:
                return null;
        }
    }

    // Код ошибки Google Play Services на устройстве
    public int getErrorCode(Context context, final int clientApi) {
        int code = GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(context, clientApi);

        // A service that may be updating is reported as code 18 whatever the original code was.
        if (GooglePlayServicesUtilLight.isPlayServicesPossiblyUpdating(context, code)) {
            return 18;
        }

        return code;
    }

    public boolean isUserResolvableError(final int errorCode) {
        return GooglePlayServicesUtilLight.isUserRecoverableError(errorCode);
    }
}
