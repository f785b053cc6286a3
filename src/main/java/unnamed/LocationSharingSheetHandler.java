package unnamed;

import com.opera.android.startpage.layout.feed_specific.EnableLocationSharingDialogSheet;
import com.opera.android.startpage.layout.feed_specific.NewsPagePopupController;

/**
 * Gets the answer of the location sharing sheet that the news page offered: accepting turns
 * location sharing on; each answer is reported as a {@link NewsPagePopupController.LocationSharingDialogEvent}.
 */
public class LocationSharingSheetHandler implements EnableLocationSharingDialogSheet.SheetListener {
    public final NewsPagePopupController controller;

    public LocationSharingSheetHandler(NewsPagePopupController controller) {
        this.controller = controller;
    }

    public void onAccepted() {
        // The opposite of what declining stores.
        PreferenceStore2.getInstance().putInt("ads_location_sharing", 1);
        EventBus.post(new NewsPagePopupController.LocationSharingDialogEvent(LocationSharingChoice.ACCEPTED, this));
    }

    public void onDismissed() {
        EventBus.post(new NewsPagePopupController.LocationSharingDialogEvent(LocationSharingChoice.DISMISSED, this));
    }
}
