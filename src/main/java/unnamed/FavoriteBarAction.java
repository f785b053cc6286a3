/*
 * Base for favorite-bar actions: subclasses supply the bar type and the ad flag.
 * createPendingIntent builds an activity intent for the stored destination, carrying the toBundle
 * extras.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class FavoriteBarAction {
    /**
     * Destination handed to createBrowserIntent; it is mutable.
     */
    public IntentRouter2.Destination activation;

    public FavoriteBarAction(IntentRouter2.Destination destination) {
        this.activation = destination;
    }

    public abstract BarType getBarType();

    public abstract boolean isShowingAds();

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The type is stored as its value field, which here matches the ordinal (0, 1, 2).
        bundle.putInt("fav_bar_type", getBarType().value);
        return bundle;
    }

    public PendingIntent createPendingIntent(Context context) {
        int requestCode = IntentRouter2.nextRandomInt();
        Intent intent = IntentRouter2.createBrowserIntent(context, this.activation);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("com.opera.android.action.ACTIVATE_FAVORITE");
        // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take these new extras.
        intent.putExtras(toBundle());
        // The request code comes from nextRandomInt, so each call gets its own PendingIntent
        // rather than reusing an earlier one.
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public enum BarType {
        SHOW_ADS(0),
        SHOW_FAVORITE(1),
        SHOW_UI(2);

        public final int value;

        BarType(int value) {
            this.value = value;
        }
    }
}
