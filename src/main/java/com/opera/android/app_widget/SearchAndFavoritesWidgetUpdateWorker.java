/*
 * Redraws the search-and-favorites home-screen widgets. doWork runs refresh() on the main thread,
 * and refresh() builds a complete view for every widget instance. It then starts favorites loading
 * and, where data is still missing, registers listeners. Favorites flow from favoritesLoader
 * through favoritesListener and loadFavorites to a background bitmap task, and end in
 * updateWidgets. The search engine and trending listeners patch only their own views by partial
 * updates and unregister themselves once they have data. A stored "favorites_loaded_key" flag
 * decides whether the preinstalled favorites from resources are shown until real favorites have
 * loaded once.
 */
package com.opera.android.app_widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.opera.android.autocomplete.TrendingSuggestionManager;
import com.opera.android.search.SearchEngineManager;
import com.opera.mini.pro.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.DiscoverSettingsKey;
import unnamed.BitmapLoadTask;
import unnamed.ThumbnailLoader;
import unnamed.ThumbnailLoader.BaseThumbnailItem;
import unnamed.BitmapUtils;
import unnamed.IconUtils;
import unnamed.IntentRouter2;
import unnamed.MainThread;
import unnamed.SettingsState;
import unnamed.ResultCallback;
import unnamed.SearchEngine;
import unnamed.TaskRunner3;
import unnamed.ThumbnailLoader.ThumbnailItem;

public class SearchAndFavoritesWidgetUpdateWorker extends Worker {
    public final ThumbnailLoader.ThumbnailListener favoritesListener = new ThumbnailLoader.ThumbnailListener() {
        // Setting the flag before loading means every later refresh() skips the preinstalled list
        // and shows only loaded favorites.
        @Override public void onLoaded(List<BaseThumbnailItem> favorites) {
            AppContext.context.getSharedPreferences(DiscoverSettingsKey.APP_WIDGET.prefName, Context.MODE_PRIVATE).edit()
                    .putBoolean("favorites_loaded_key", true).apply();
            loadFavorites(AppContext.context, favorites);
        }
    };

    public final SearchEngineManager.ChangeListener searchEngineListener
            = new SearchEngineManager.ChangeListener() {
        @Override
        public void onChanged() {
            SearchEngineManager manager = SearchEngineManager.instance;
            SearchEngine engine = manager.defaultEngine;
            // Returning without removing the listener keeps it registered until a default engine
            // exists.
            if (engine == null) return;
            // After removing itself the listener fires at most once per registration, and
            // refresh() registers it again only when it finds no engine.
            manager.listeners.removeObserver(this);
            Context context = AppContext.context;
            for (int widgetId : getWidgetIds(context)) {
                RemoteViews views = new RemoteViews(context.getPackageName(),
                        R.layout.search_and_favorites_appwidget_layout);
                Drawable icon = engine.getIcon(context);
                views.setImageViewBitmap(
                        R.id.search_engine, BitmapUtils.fromDrawable(
                                icon, searchEngineSize, searchEngineSize));
                updateWidget(context, widgetId, views);
            }
        }
    };

    public final TrendingSuggestionManager.RefreshListener trendingListener
            = new TrendingSuggestionManager.RefreshListener() {
        @Override
        public void onRefresh() {
            TrendingSuggestionManager mgr = TrendingSuggestionManager.getInstance();
            String trendingSearchText = mgr.getTopSuggestion();
            // As with the engine listener, an empty suggestion keeps the observer registered for
            // the next refresh.
            if (TextUtils.isEmpty(trendingSearchText)) return;
            mgr.listeners.removeObserver(this);
            Context context = AppContext.context;
            for (int widgetId : getWidgetIds(context)) {
                RemoteViews views = new RemoteViews(context.getPackageName(),
                        R.layout.search_and_favorites_appwidget_layout);
                views.setTextViewText(R.id.trending_search, trendingSearchText);
                views.setImageViewBitmap(R.id.trending_search_icon,
                        IconUtils.glyphBitmap(context, R.string.glyph_suggestion_trending_hot));
                updateWidget(context, widgetId, views);
            }
        }
    };

    /**
     * Field initializers run before the constructor body, so favoritesListener already exists when
     * it is attached here.
     */
    public final ThumbnailLoader favoritesLoader;
    /**
     * Thumbnail and search-engine icon sizes are in pixels, read from dimension resources.
     */
    public final int thumbnailSize;
    public final int searchEngineSize;

    public SearchAndFavoritesWidgetUpdateWorker(
            Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        thumbnailSize = context.getResources().getDimensionPixelSize(
                R.dimen.app_widget_favorite_thumbnail_size);
        searchEngineSize = context.getResources().getDimensionPixelSize(
                R.dimen.app_widget_search_engine_size);

        // The number of favorites to load comes from an integer resource, and results are routed
        // to favoritesListener.
        favoritesLoader = new ThumbnailLoader(
                context.getResources().getInteger(R.integer.app_widget_favorite_count));
        favoritesLoader.listener = favoritesListener;
    }

    /**
     * Returns the ids of every placed instance of this widget. When there are none the array is
     * empty and every update loop does nothing.
     */
    public static int[] getWidgetIds(Context context) {
        return AppWidgetManager.getInstance(context).getAppWidgetIds(
                new ComponentName(context, SearchAndFavoritesWidgetProvider.class));
    }

    @Override
    public Result doWork() {
        // Blocks the worker thread until refresh() has finished on the main thread. The result is
        // success whatever happens, so this job is never retried.
        MainThread.runAndWait(this::refresh);
        return new Result.Success();
    }

    public final Intent createIntent(Context context, String action) {
        Intent intent = IntentRouter2.createBrowserIntent(context, IntentRouter2.Destination.APP_WIDGET);
        // NEW_TASK is required to start an activity from outside an activity. CLEAR_TOP and
        // SINGLE_TOP reuse an existing instance at the top of the stack instead of stacking
        // another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction(action);
        return intent;
    }

    public final PendingIntent createPendingIntent(Context context, Intent intent) {
        // PendingIntent matching ignores extras, so the barcode and search-bar intents, which
        // share one action and differ only in SHOW_UI_ID, would collapse into one PendingIntent. A
        // fresh random request code keeps them apart.
        return PendingIntent.getActivity(context, IntentRouter2.nextRandomInt(), intent, 0);
    }

    /**
     * thumbnails runs parallel to favorites by index. A null list, or a null entry, leaves that
     * item's default image in place.
     */
    public void updateWidgets(Context context, List<BaseThumbnailItem> favorites, List<Bitmap> thumbnails) {
        for (int widgetId : getWidgetIds(context)) {
            RemoteViews views = new RemoteViews(context.getPackageName(),
                    R.layout.search_and_favorites_appwidget_layout);
            // Clearing the container first makes the favorites row hold exactly the current list,
            // with no items left from an earlier update.
            views.removeAllViews(R.id.favorites);
            for (int i = 0; i < favorites.size(); i++) {
                BaseThumbnailItem favorite = favorites.get(i);
                RemoteViews view = new RemoteViews(context.getPackageName(),
                        R.layout.appwidget_favorite_item);
                if (thumbnails != null) {
                    Bitmap thumbnail = thumbnails.get(i);
                    if (thumbnail != null) {
                        view.setImageViewBitmap(R.id.thumbnail, thumbnail);
                    }
                }
                view.setTextViewText(com.opera.mini.pro.R.id.title, favorite.name);
                view.setViewVisibility(R.id.ad_label, View.GONE);
                view.setOnClickPendingIntent(R.id.favorite, favorite.createAction(
                        IntentRouter2.Destination.APP_WIDGET).createPendingIntent(context));
                views.addView(R.id.favorites, view);
            }
            // A partial update changes only the favorites views and leaves the search bar that
            // refresh() set up as it was.
            updateWidget(context, widgetId, views);
        }
    }

    /**
     * partiallyUpdateAppWidget merges the given actions into the current widget views rather than
     * replacing the layout, which is what lets each listener change one element.
     */
    public final void updateWidget(Context context, int widgetId, RemoteViews view) {
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(widgetId, view);
    }

    public final void loadFavorites(Context context, List<BaseThumbnailItem> favorites) {
        // Bitmaps are decoded off the main thread at thumbnailSize. The callback then redraws the
        // widgets with these favorites and the loaded bitmaps.
        ResultCallback<List<Bitmap>> callback = bitmaps -> updateWidgets(context, favorites, bitmaps);
        TaskRunner3.executeOnDefaultSafely(
                new BitmapLoadTask(context, thumbnailSize, favorites, callback), favorites);
    }

    public final void refresh() {
        // Feature flags for the search and favorites sections of the widget.
        boolean showSearch = ((SettingsState.ConfigImpl) SettingsState
                .getInstance().get()).hasAcceptFlag(524288);
        boolean showFavorites = ((SettingsState.ConfigImpl) SettingsState
                .getInstance().get()).hasAcceptFlag(1048576);
        // The two accept flags choose which sections show, and neither being set means both show.
        // For example, only the search flag set gives showSearch true and showFavorites false.
        if (!showSearch && !showFavorites) {
            // Show all by default
            showSearch = true;
            showFavorites = true;
        }
        Context context = AppContext.context;
        SearchEngineManager searchEngineManager = SearchEngineManager.instance;
        SearchEngine engine = searchEngineManager.defaultEngine;
        // Engine and trending availability are read once here and decide both what is drawn now
        // and which listeners are registered at the end.
        boolean hasEngine = engine != null;

        TrendingSuggestionManager mgr = TrendingSuggestionManager.getInstance();
        String trendingSearchText = mgr.getTopSuggestion();
        boolean hasTrending = !TextUtils.isEmpty(trendingSearchText);

        for (int widgetId : getWidgetIds(context)) {
            RemoteViews views = new RemoteViews(context.getPackageName(),
                    R.layout.search_and_favorites_appwidget_layout);

            // Setup view elements.
            if (showSearch) {
                if (hasEngine) {
                    Drawable icon = engine.getIcon(context);
                    views.setImageViewBitmap(
                            R.id.search_engine, BitmapUtils.fromDrawable(
                                    icon, searchEngineSize, searchEngineSize));
                }
                if (hasTrending) {
                    views.setTextViewText(R.id.trending_search, trendingSearchText);
                    views.setImageViewBitmap(R.id.trending_search_icon,
                            IconUtils.glyphBitmap(context, R.string.glyph_suggestion_trending_hot));
                }
                views.setImageViewBitmap(
                        R.id.barcode, IconUtils.glyphBitmap(context, R.string.glyph_omnibar_qr));
                // Each button opens the browser with its own SHOW_UI_ID: 19 for the barcode, 12
                // for the search bar and 3 for more favorites.
                Intent intent = createIntent(context, "com.opera.android.action.SHOW_UI");
                intent.putExtra("com.opera.android.extra.SHOW_UI_ID", 19);
                views.setOnClickPendingIntent(R.id.barcode, createPendingIntent(context, intent));

                intent = createIntent(context, "com.opera.android.action.SHOW_UI");
                intent.putExtra("com.opera.android.extra.SHOW_UI_ID", 12);
                views.setOnClickPendingIntent(com.opera.mini.pro.R.id.search_bar,
                        createPendingIntent(context, intent));
            }

            views.setViewVisibility(com.opera.mini.pro.R.id.search_bar,
                    showSearch ? View.VISIBLE : View.GONE);
            if (showFavorites) {
                views.setImageViewBitmap(R.id.more_favorites, IconUtils.glyphBitmap(
                        context, R.string.glyph_app_widget_more_favorites));
                Intent intent = createIntent(context, "com.opera.android.action.SHOW_UI");
                intent.putExtra("com.opera.android.extra.SHOW_UI_ID", 3);
                views.setOnClickPendingIntent(R.id.more_favorites, createPendingIntent(context, intent));
            }

            views.setViewVisibility(R.id.favorites, showFavorites ? View.VISIBLE : View.GONE);
            views.setViewVisibility(R.id.more_favorites, showFavorites ? View.VISIBLE : View.GONE);
            // Because the case with both flags false was turned into both true above, equality
            // means both sections are shown. In the search-only example the divider is hidden.
            views.setViewVisibility(R.id.divider, showFavorites == showSearch ? View.VISIBLE : View.GONE);

            // Update widgets.
            AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views);
        }

        // This uses updateAppWidget, which replaces the whole view, so the favorites row starts
        // empty until loadFavorites or the loader fills it.
        if (showFavorites) {
            SharedPreferences prefs = AppContext.context.getSharedPreferences(
                    DiscoverSettingsKey.APP_WIDGET.prefName, Context.MODE_PRIVATE);
            boolean favoritesLoaded = prefs.getBoolean("favorites_loaded_key", false);
            if (!favoritesLoaded) {
                // Each entry of preinstall_favorites is the id of a nested array holding title,
                // URL and asset name at indexes 0, 1 and 2. An entry with id 0 or an empty title
                // or URL is skipped.
                TypedArray preinstallFavorites = context.getResources().obtainTypedArray(
                        R.array.preinstall_favorites);
                List<BaseThumbnailItem> preinstallFavoritesList = new ArrayList<>(preinstallFavorites.length());
                for (int i = 0; i < preinstallFavorites.length(); i++) {
                    int resId = preinstallFavorites.getResourceId(i, 0);
                    if (resId == 0) continue;
                    TypedArray values = context.getResources().obtainTypedArray(resId);
                    String title = values.getString(0);
                    String url = values.getString(1);
                    String assetName = values.getString(2);
                    values.recycle();
                    if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
                        continue;
                    }
                    preinstallFavoritesList.add(
                            new PreinstalledFavorite(title, url, assetName));
                }
                preinstallFavorites.recycle();
                // Preinstalled favorites are drawn first, and reload() below later delivers the
                // real list through favoritesListener, which replaces them and sets the flag.
                loadFavorites(context, preinstallFavoritesList);
            }
            favoritesLoader.reload();
        }

        // Listeners are added only when the data was missing and the search section is shown. Each
        // one then patches just its own view when the data arrives.
        if (showSearch) {
            if (!hasEngine) {
                searchEngineManager.addListener(searchEngineListener);
            }
            if (!hasTrending) {
                mgr.listeners.addObserver(trendingListener);
            }
        }
    }

    /**
     * Favorite built from resources, with id -1, whose thumbnail is an app asset under
     * app_widget_favorites/ instead of a downloaded image.
     */
    public static class PreinstalledFavorite extends ThumbnailItem {
        public PreinstalledFavorite(String title, String url, String assetName) {
            super(-1L, title, url, assetName);
        }

        @Override
        public void loadBitmap(Context context, int size, ResultCallback<Bitmap> callback) {
            InputStream is = null;
            Bitmap thumbnail = null;
            try {
                is = context.getAssets().open("app_widget_favorites/" + path);
                thumbnail = IconUtils.decodeStream(is, size, size);
            } catch (IOException e) {
                // Missing or unreadable asset: deliver no thumbnail.
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
                // Calling back in finally delivers a result once even when the asset is missing or
                // unreadable, passing null, which updateWidgets treats as no thumbnail.
                callback.onResult(thumbnail);
            }
        }
    }
}
