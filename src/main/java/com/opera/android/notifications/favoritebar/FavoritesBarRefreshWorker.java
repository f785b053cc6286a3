/*
 * Background WorkManager job that asks the favorite bar manager to schedule a refresh, making the
 * call through MainThread.runAndWait.
 */
package com.opera.android.notifications.favoritebar;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.AppContext;
import unnamed.FavoriteBarManager;
import unnamed.MainThread;

public class FavoritesBarRefreshWorker extends Worker {

    public FavoritesBarRefreshWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Static so it can be passed as a method reference; it uses the app-wide context, not the
     * worker's.
     */
    public static void refreshFavorites() {
        Context context = AppContext.context;
        FavoriteBarManager.getInstance().scheduleRefresh(context, true,false);
    }

    @Override
    public ListenableWorker.Result doWork() {
        // The refresh runs through runAndWait, and success is returned whatever the refresh does.
        MainThread.runAndWait(FavoritesBarRefreshWorker::refreshFavorites);
        return new ListenableWorker.Result.Success();
    }
}
