/*
 * Watches vertical scrolling of the news list and queues the location sharing sheet through the
 * given SheetController. Each onScrolled call first requires an API level above LOLLIPOP_MR1, a
 * stored shown-count below 3, an enabled settings flag, available location and sharing still off.
 * Only then does it either add dy or, once past the limit, show the sheet. dialogShown ends all
 * work for this instance, while the count kept in SharedPreferences applies across instances.
 */
package com.opera.android.startpage.layout.feed_specific;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.LocationSharingSheetHandler;
import unnamed.StringUtils;
import unnamed.SheetController;
import unnamed.PendingSheetQueue;
import unnamed.AppUtils2;
import unnamed.LocationSharingChoice;
import unnamed.AppContext;
import unnamed.PreferenceStore2;
import unnamed.MiniSettingsChannel;
import unnamed.SlideInPopup;
import unnamed.DiscoverSettingsKey;

/**
 * A scroll listener for the news recycler view. Once the user has scrolled more than half of
 * the larger screen dimension, it shows the enable location sharing sheet, at most three times.
 */
public class NewsPagePopupController extends RecyclerView.OnScrollListener {

    public final SheetController container;
    /**
     * Sum of dy since creation, counted only while every check passes; upward scrolling makes it
     * smaller.
     */
    public int scrolledDistance;
    public boolean dialogShown;
    public final SharedPreferences prefs;

    public NewsPagePopupController(SheetController container) {
        this.container = container;
        this.prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.ADS_OPERA_GB.prefName, Context.MODE_PRIVATE);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (this.dialogShown) {
            return;
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && this.prefs.getInt(
                "enable_location_dialog_shown_count", 0) < 3) {
            if (((MiniSettingsChannel.Settings2) MiniSettingsChannel.getInstance().getValue()).isEnabled() &&
                    PreferenceStore2.getInstance().getLocationSettings().isAvailable() &&
                    !PreferenceStore2.getInstance().isLocationSharingEnabled()) {
                int limit = AppUtils2.getLargerScreenDimension() / 2;
                // The total is compared before dy is added, so the sheet appears one event after
                // the limit is crossed: with a 2000 px dimension the limit is 1000, and after
                // totals 900 then 1100 the next event shows it.
                if (this.scrolledDistance > limit) {
                    this.dialogShown = true;

                    StringUtils.putIncrementedInt(this.prefs.getInt("enable_location_dialog_shown_count", 0), 1,
                            this.prefs.edit(), "enable_location_dialog_shown_count");

                    PendingSheetQueue sheetQueue = this.container.pendingSheets;
                    SlideInPopup.PopupConfig request = EnableLocationSharingDialogSheet.create(
                            new LocationSharingSheetHandler(this));
                    // Queues the config, then asks the queue's controller to show the next pending
                    // request.
                    sheetQueue.pending.offer(request);
                    sheetQueue.controller.showNext();
                } else {
                    this.scrolledDistance += dy;
                }
            }
        }

    }

    /**
     * Keeps only the choice; the listener argument is not stored.
     */
    public static class LocationSharingDialogEvent {
        public final LocationSharingChoice sharingSource;

        public LocationSharingDialogEvent(LocationSharingChoice sharingSource, LocationSharingSheetHandler listener) {
            this.sharingSource = sharingSource;
        }
    }
}
