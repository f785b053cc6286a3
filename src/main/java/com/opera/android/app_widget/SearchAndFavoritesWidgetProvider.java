/*
 * Home-screen widget provider. Any update request, including the broadcast sent by requestUpdate,
 * is turned into a single background job that redraws every instance of the widget.
 */
package com.opera.android.app_widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import unnamed.AppContext;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import unnamed.ExcessiveJobsReporter;

public class SearchAndFavoritesWidgetProvider extends AppWidgetProvider {
    /**
     * Sends the standard widget-update broadcast to this provider, listing the ids of all placed
     * instances, so that onUpdate runs as it does for a system-triggered update.
     */
    public static void requestUpdate(Context context) {
        Intent i = new Intent(context, SearchAndFavoritesWidgetProvider.class);
        i.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                SearchAndFavoritesWidgetUpdateWorker.getWidgetIds(context));
        context.sendBroadcast(i);
    }

    @Override
    public void onUpdate(
            Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        OneTimeWorkRequest request =
                new OneTimeWorkRequest.Builder(SearchAndFavoritesWidgetUpdateWorker.class).build();
        ExcessiveJobsReporter.checkPendingJobCount(AppContext.context);
        WorkManager.getInstance(AppContext.context)
                .enqueueUniqueWork(
                        "SearchAndFavoritesWidgetUpdateWorker", ExistingWorkPolicy.KEEP, request);
    }
}
