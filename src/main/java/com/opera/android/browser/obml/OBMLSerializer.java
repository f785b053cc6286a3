package com.opera.android.browser.obml;

import android.os.AsyncTask;

import com.opera.android.MainActivityFullyReadyEvent;
import com.opera.android.browser.Browser;
import com.opera.android.browser.TabAddedEvent;
import com.opera.android.browser.TabContentRestoredEvent;
import com.opera.android.browser.TabRemovedEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppContext;
import unnamed.EventBus;
import unnamed.MainThread;
import unnamed.RuntimeMethodAnnotation;
import unnamed.Tab;
import unnamed.TabList;
import unnamed.TabManager;
import unnamed.TaskRunner3;

/**
 * Manages OBML tab content cache files.
 *
 * Cache files are named according to tab identifier.
 */
public class OBMLSerializer {

    /**
     * The constructor adds every serializer to this set.
     */
    public static final Set<OBMLSerializer> instances = new HashSet<OBMLSerializer>();
    public static File cacheDir;
    public final OBMLView view;
    public final File obmlFile;
    public File staleFile; // non-null until the old copy has been overwritten by a new version
    public final PendingSave pendingSave = new PendingSave();

    /**
     * The cache file for a tab has no extension. An existing .obml16 file for the same id is kept
     * until the first new save completes.
     */
    public OBMLSerializer(OBMLView view, int tabId) {
        instances.add(this);
        this.view = view;
        obmlFile = new File(getCacheDir(), String.valueOf(tabId));

        // an existing .obml16 copy is deleted once a new version has been saved
        File migratedFile = getObmlFile(tabId);
        staleFile = migratedFile.exists() ? migratedFile : null;
    }

    /**
     * The extensionless file is preferred. The .obml16 copy is deleted only when the extensionless
     * file is missing. Returns false when nothing was deleted.
     */
    public static boolean deleteCached(int tabId) {
        File file = new File(getCacheDir(), String.valueOf(tabId));
        if (file.exists()) {
            return file.delete();
        }

        // otherwise delete the .obml16 copy
        file = getObmlFile(tabId);
        return file.delete();
    }

    /**
     * A file's id is its name up to the first dot, so "7" and "7.obml16" both belong to tab 7.
     * Files with other names are left alone.
     */
    public static void pruneCache(List<Integer> tabIds) {
        // extract all tab IDs from file names in cache directory
        HashMap<File, Integer> files = new HashMap<File, Integer>();
        // listFiles returns null on an I/O error, and then nothing is pruned.
        File[] listed = getCacheDir().listFiles();
        if (listed != null) {
            for (File file : listed) {
                try {
                    String name = file.getName();
                    int firstDot = name.indexOf('.');
                    if (firstDot >= 0) {
                        name = name.substring(0, firstDot);
                    }
                    files.put(file, Integer.valueOf(name));
                } catch (NumberFormatException e) {
                    // not a cache file, skip
                }
            }
        }

        // delete all files not pertaining to current tabs
        for (Map.Entry<File, Integer> entry : files.entrySet()) {
            if (!tabIds.contains(entry.getValue())) {
                entry.getKey().delete();
            }
        }
    }

    public native static String getCachedObmlUrl(String obmlPath);

    public static File getObmlFile(int tabId) {
        String fileName = String.valueOf(tabId) + ".obml16";
        return new File(getCacheDir(), fileName);
    }

    /**
     * Created under the app cache directory on first use and reused afterwards.
     */
    public static File getCacheDir() {
        if (cacheDir == null) {
            cacheDir = new File(AppContext.context.getCacheDir(), "obml");
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * tabList must be a TabManager. The open tab ids are captured at registration.
     */
    public static void registerListener(TabList tabList) {

        // make sure to remember open tabs when listener is first registered
        TabManager tabManager = (TabManager) tabList;
        ArrayList<Integer> tabIds = new ArrayList<>(tabManager.getTabCount());
        for (Tab tab : tabManager.tabs) {
            tabIds.add(Integer.valueOf(tab.getId()));
        }

        EventBus.register(new TabEventListener(tabIds));
    }

    /**
     * Tracks open tab ids until the main activity is ready, then prunes the cache once and stops
     * tracking.
     */
    public static class TabEventListener {

        /**
         * Ids of the open tabs, tracked until the main activity is ready and stale cache files
         * are pruned.
         */
        public List<Integer> tabIds;

        public boolean mainReady;

        public TabEventListener(ArrayList<Integer> tabIds) {
            // The listener keeps its own copy, so later changes to the caller's list do not affect
            // it.
            this.tabIds = new ArrayList<>();
            this.tabIds.addAll(tabIds);
        }

        @RuntimeMethodAnnotation
        public void onMainActivityReady(MainActivityFullyReadyEvent event) {
            if (!mainReady) {
                mainReady = true;
                // After pruning, tabIds is null. Every other handler checks mainReady before
                // touching it.
                pruneCache(tabIds);

                // no need to track active tabs anymore
                tabIds = null;
            }
        }

        @RuntimeMethodAnnotation
        public void onTabAdded(TabAddedEvent event) {
            if (!mainReady) {
                tabIds.add((Integer) event.tab.getId());
            }
        }

        @RuntimeMethodAnnotation
        public void onTabContentRestored(TabContentRestoredEvent event) {
            // if the restored content is not OBML, any saved file should not matter anymore
            if (event.tab.getType() != Browser.RenderProfile.OBML) {
                // A tab restored as non-OBML has no use for a saved OBML file.
                deleteCached(event.tab.getId());
            }
        }

        @RuntimeMethodAnnotation
        public void onTabRemoved(TabRemovedEvent event) {
            // Before pruning, the tab only leaves the tracked list, so pruning removes its file.
            // The Integer cast selects remove(Object) rather than removal by index. After pruning,
            // the file is deleted directly.
            if (!mainReady) {
                // stop tracking the tab until the cache is pruned
                tabIds.remove((Integer) event.tab.getId());
            } else {
                deleteCached(event.tab.getId());
            }
        }
    }

    /**
     * Runs on the main handler. scheduled records whether it is posted, so cancel removes
     * callbacks only when needed.
     */
    public class PendingSave implements Runnable {

        public boolean scheduled;

        public void cancel() {
            if (scheduled) {
                scheduled = false;
                MainThread.mainHandler.removeCallbacks(this);
            }
        }

        @Override
        public void run() {
            scheduled = false;
            // A handle of 0 means there is nothing to save. Once the task starts, it owns the
            // handle and releases it. Otherwise the handle is released here.
            long saveData = OBMLView.nativeGetObmlData(view.nativeDocument);
            if (saveData != 0 && !TaskRunner3.executeOnDefaultSafely(
                    new SaveObmlTask(), new Long[] { saveData })) {

                // free the data if the task didn't start execution
                OBMLView.releaseObmlData(saveData);
            }
        }
    }

    /**
     * Writes the data on a background thread, then deletes the stale copy on the main thread.
     */
    public class SaveObmlTask extends AsyncTask<Long, Void, Long> {

        @Override
        public Long doInBackground(Long... params) {
            long data = params[0];
            OBMLView.saveObmlData(data, obmlFile.getAbsolutePath());
            OBMLView.releaseObmlData(data);
            // The returned handle has already been released and must not be dereferenced.
            return Long.valueOf(data);
        }

        @Override
        public void onPostExecute(Long data) {

            // once new version is available, delete the old copy, if any
            if (staleFile != null) {
                staleFile.delete();
                staleFile = null;
            }
        }
    }
}
