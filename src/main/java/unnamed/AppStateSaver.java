/*
 * Saves the open tabs to a private file and brings them back at startup. SaveRetryRunnable
 * snapshots the TabManager through captureState and hands the snapshot to a SaveStateTask, which
 * calls saveState on a background thread. saveState writes a version int and the session data to a
 * temporary file, then renames it to appstate.bin. loadState reads that file, can merge tabs from
 * the TABS installer, may add a tab for tabTitle, and passes the result to restoreTabs. The phase
 * is stored in SharedPreferences by ordinal through setPhase and read back through getPhase.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.annotation.LoggingProperties;

import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserFragment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;

public class AppStateSaver {
    public final Context context = AppContext.context;
    public SharedPreferences prefs;
    /**
     * Current phase, mirrored to preferences under "phase" by setPhase.
     */
    public Phase phase;
    /**
     * Save that is still running; while it is non-null, SaveRetryRunnable defers instead of
     * starting a second save. It is cleared in onPostExecute and onCancelled.
     */
    public AppStateSaver.SaveStateTask saveTask;
    /**
     * loadState adds the current tab when neither this field nor restorePhase is NOT_RUNNING.
     */
    public AppStateSaver.Phase pendingPhase;
    public Phase restorePhase;
    /**
     * Compared with the URL of each saved tab's current entry, and used for both fields of a new
     * entry when no tab matches.
     */
    public String tabTitle;
    /**
     * Reposted with a one-second delay while a save is running, and cleared once a save task has
     * been started.
     */
    public AppStateSaver.SaveRetryRunnable scheduledSave;

    /**
     * Holds the session to save or restore. tabState stays null when nothing was read or imported,
     * and loadState then stops without restoring.
     */
    public static class SavedState {
        public TabManager.SessionData tabState;

        /**
         * Imports tabs from the installer registered for TABS into a fresh session and merges them
         * with any tabs already read from the file.
         */
        public void loadTabs(Context context) {
            Installer.DataCategory category = Installer.DataCategory.TABS;
            final TabManager.SessionData tabState = new TabManager.SessionData();
            Installer installer = AppContext.getInstaller(category);
            if (installer != null) {
                installer.install(context, new TabImportListener() {
                    @Override // unnamed.TabImportListener
                    public void onTabImported(SavedTabState importedTab) {
                        tabState.tabs.add(importedTab);
                    }

                    @Override // unnamed.TabImportListener
                    public void onImportFinished() {
                        tabState.selectedIndex = tabState.tabs.size();
                    }
                });
                // The size is checked as soon as install returns, so only tabs delivered by then
                // are counted. When no tabs were read before, the imported session, including its
                // selectedIndex, becomes the whole state.
                if (tabState.tabs.size() > 0) {
                    TabManager.SessionData existing = this.tabState;
                    if (existing != null) {
                        existing.tabs.addAll(tabState.tabs);
                    } else {
                        this.tabState = tabState;
                    }
                }
                // The category is marked installed whenever an installer existed, even if it
                // produced no tabs.
                Checks.markInstalled(category);
            }
        }

        /**
         * Expects an int version equal to 1 followed by session data. A session with zero tabs
         * leaves tabState unchanged. A stored version of 2 throws "Unhandled version 2, expected
         * 1".
         */
        public void readFrom(DataInputStream dataInputStream) throws IOException {
            int readInt = dataInputStream.readInt();
            if (readInt == 1) {
                TabManager.SessionData sessionState = new TabManager.SessionData();
                sessionState.read(dataInputStream);
                if (sessionState.tabs.size() > 0) {
                    this.tabState = sessionState;
                    return;
                }
                return;
            }
            throw new IOException(StringHelper.concat("Unhandled version ", readInt, ", expected ", 1));
        }
    }

    /**
     * Synchronized so two saves never write the temporary file at the same time. appstate.bin is
     * replaced only by a rename of a fully written, synced file, so a failed save leaves the
     * previous appstate.bin in place.
     */
    public static synchronized void saveState(SavedState savedState) {
        Context context = AppContext.context;
        DataOutputStream dataOutputStream = null;
        try {
            FileOutputStream fileOutputStream = context.openFileOutput("appstate.bin.tmp", Context.MODE_PRIVATE);
            DataOutputStream output = new DataOutputStream(new BufferedOutputStream(fileOutputStream));
            dataOutputStream = output;
            if (savedState != null) {
                output.writeInt(1);
                savedState.tabState.write(output);
                output.flush();
                // Syncing the descriptor before the rename puts the data on storage before
                // appstate.bin names it.
                fileOutputStream.getFD().sync();
                output.close();
                // already closed, so a failed rename leaves nothing to close
                dataOutputStream = null;
                // A failed rename does not throw, so the temporary file stays behind and
                // appstate.bin keeps its old contents.
                if (!context.getFileStreamPath("appstate.bin.tmp").renameTo(context.getFileStreamPath("appstate.bin"))) {
                    LoggingProperties.DisableLogging();
                }
            } else {
                throw null;
            }
        } catch (Exception e) {
            String message = "Failed to save state: " + e.getMessage();
            LoggingProperties.DisableLogging();
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (Exception e2) {
                    String closeMessage = "Failed to close appstate.bin.tmp: " + e2.getMessage();
                    LoggingProperties.DisableLogging();
                }
            }
            // Removes any partly written temporary file so it is not mistaken for a complete save.
            File fileStreamPath = context.getFileStreamPath("appstate.bin.tmp");
            if (fileStreamPath.exists() && !fileStreamPath.delete()) {
                LoggingProperties.DisableLogging();
            }
        }
    }

    /**
     * Runs saveState off the main thread. The latch opens once, either when the save ends or when
     * the task is cancelled, so other code can wait for the write to finish.
     */
    public class SaveStateTask extends AsyncTask<SavedState, Void, Void> {
        public final CountDownLatch done = new CountDownLatch(1);

        public SaveStateTask() {
        }

        @Override // android.os.AsyncTask
        public Void doInBackground(SavedState[] params) {
            try {
                AppStateSaver.saveState(params[0]);
                return null;
            } finally {
                this.done.countDown();
            }
        }

        @Override // android.os.AsyncTask
        public void onCancelled(Void result) {
            this.done.countDown();
            // Clearing saveTask lets the next SaveRetryRunnable start a new save.
            AppStateSaver.this.saveTask = null;
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Void result) {
            AppStateSaver.this.saveTask = null;
        }
    }

    /**
     * Ordinals are what is stored in preferences, so reordering these constants changes the
     * meaning of values already saved.
     */
    public enum Phase {
        INITIALIZE,
        DESERIALIZE,
        RESTORE_STATE,
        RUNNING,
        NOT_RUNNING
    }

    /**
     * Stored ordinals map back to constants, and the default 4 is NOT_RUNNING. A stored 2 gives
     * RESTORE_STATE. A stored 7, or a stored value that is not an int, also gives NOT_RUNNING.
     */
    public final Phase getPhase(String key) {
        Phase phase = Phase.NOT_RUNNING;
        try {
            int i = this.prefs.getInt(key, 4);
            Phase[] values = Phase.values();
            if (i >= 0 && i < values.length) {
                return values[i];
            }
            return phase;
        } catch (ClassCastException unused) {
            return phase;
        }
    }

    /**
     * Keeps only tabs that have a state and are not temporary, not the excluded tab and not
     * private.
     */
    public final SavedState captureState() {
        SavedState savedState = new SavedState();
        TabManager tabManager = AppContext.getTabManager();
        if (tabManager != null) {
            TabManager.SessionData sessionState = new TabManager.SessionData();
            int i = -1;
            for (Tab tab : tabManager.tabs) {
                SavedTabState compactTab = (SavedTabState) tab.getState();
                if (compactTab != null) {
                    boolean include;
                    if (!tab.isTemporary() && tab != tabManager.excludedTab && tab.getMode() != Browser.BrowsingMode.Private) {
                        include = true;
                    } else {
                        include = false;
                    }
                    if (include) {
                        sessionState.tabs.add(compactTab);
                    }
                }
                // When the active tab is reached, the index points at the last tab included so
                // far. If the active tab was itself left out, the index lands on the included tab
                // before it, or on -1 if none was included yet. For example, with an excluded
                // active first tab followed by two kept tabs, i is -1 here and becomes 0 below.
                if (tab == tabManager.activeTab) {
                    i = sessionState.tabs.size() - 1;
                }
            }
            if (i == -1 && sessionState.tabs.size() > 0) {
                i = 0;
            }
            sessionState.selectedIndex = i;
            savedState.tabState = sessionState;
        } else {
            throw null;
        }
        return savedState;
    }

    public final boolean isNotRunning(Phase phase) {
        return phase == Phase.NOT_RUNNING;
    }

    public final boolean isRestoring(Phase phase) {
        return phase == Phase.DESERIALIZE || phase == Phase.RESTORE_STATE;
    }

    /**
     * Selects the first saved tab whose current entry URL equals tabTitle. If none matches,
     * appends a single-entry tab with a new id and selects it. With three saved tabs and no match,
     * the new tab goes to index 3 and selectedIndex becomes 3.
     */
    public final void addCurrentTabIfMissing(SavedState savedState) {
        String title = this.tabTitle;
        TabManager.SessionData sessionState = savedState.tabState;
        int i = 0;
        for (Tab.TabState savedTab : sessionState.tabs) {
            SavedTabState tabState = (SavedTabState) savedTab;
            if (tabState.entries.get(tabState.currentIndex).url.equals(title)) {
                sessionState.selectedIndex = i;
                return;
            }
            i++;
        }
        String title2 = this.tabTitle;
        LinkedList<SavedTabState.TabStateEntry> linkedList = new LinkedList<>();
        linkedList.add(new SavedTabState.TabStateEntry(title2, title2, null));
        SavedTabState tabState2 = new SavedTabState();
        tabState2.entries = linkedList;
        tabState2.currentIndex = linkedList.size() - 1;
        tabState2.tabId = BrowserFragment.newTabId();
        sessionState.tabs.add(tabState2);
        sessionState.selectedIndex = sessionState.tabs.size() - 1;
    }

    /**
     * deserializePhase reads appstate.bin and restorePhase imports tabs from the installer. A
     * missing file ends the call unless restorePhase is set. A read error also ends the call
     * without restorePhase; with it, partly read data is dropped and only imported tabs are used.
     */
    public final void loadState(boolean deserializePhase, boolean restorePhase) {
        boolean didRestore = false;
        try {
            SavedState savedState = new SavedState();
            if (deserializePhase) {
                DataInputStream dataInputStream = null;
                try {
                    dataInputStream = new DataInputStream(new BufferedInputStream(this.context.openFileInput("appstate.bin")));
                    savedState.readFrom(dataInputStream);
                } catch (FileNotFoundException unused) {
                    if (!restorePhase) {
                        return;
                    }
                } catch (Exception e) {
                    String message = "loadState failed during phase '" + this.phase + "': " + e.getMessage();
                    LoggingProperties.DisableLogging();
                    if (!restorePhase) {
                        return;
                    }
                    savedState.tabState = null;
                } finally {
                    if (dataInputStream != null) {
                        try {
                            dataInputStream.close();
                        } catch (Exception e2) {
                            LoggingProperties.DisableLogging();
                        }
                    }
                }
            }
            if (restorePhase) {
                savedState.loadTabs(this.context);
            }
            if (savedState.tabState == null) {
                return;
            }
            // The restorePhase here is the parameter, while pendingPhase and this.restorePhase are
            // fields; the parameter counts only when the start-tab preference is on.
            if ((!isNotRunning(this.pendingPhase) && !isNotRunning(this.restorePhase)) || (restorePhase && PreferenceStore2.getInstance().shouldAddStartTab())) {
                addCurrentTabIfMissing(savedState);
            }
            // From here on, a failure is reported as happening during restore rather than
            // deserialize.
            didRestore = true;
            restoreTabs(savedState);
        } catch (Exception e3) {
            StringHelper.newBuilder("loadState failed during: ").append(didRestore ? "restore" : "deserialize").toString();
            LoggingProperties.DisableLogging();
        }
    }

    /**
     * Adds one default-mode tab per saved state and marks the one at selectedIndex as pending
     * active.
     */
    public final void restoreTabs(SavedState savedState) {
        TabManager tabManager = AppContext.getTabManager();
        TabManager.SessionData sessionState = savedState.tabState;
        if (tabManager != null) {
            try {
                for (int i = 0; i < sessionState.tabs.size(); i++) {
                    SavedTabState tabState = sessionState.tabs.get(i);
                    BrowserTab2 browserTab = new BrowserTab2(Browser.BrowsingMode.Default, tabState, tabManager.host);
                    tabManager.insertTab(null, browserTab, false);
                    if (sessionState.selectedIndex == i) {
                        tabManager.pendingTab = browserTab;
                    }
                }
                // Called only after every saved tab has been inserted.
                tabManager.onTabsRestored();
            } catch (Exception unused) {
                // On failure, every tab in the manager is destroyed, including tabs that were
                // there before this call, and no tab stays pending.
                for (Tab tab : tabManager.tabs) {
                    tab.destroy();
                }
                tabManager.tabs.clear();
                tabManager.pendingTab = null;
            }
        } else {
            throw null;
        }
    }

    /**
     * Writes only when the phase changes. apply stores the value without waiting for the write, as
     * the ordinal that getPhase reads.
     */
    public final void setPhase(Phase phase) {
        if (phase != this.phase) {
            this.phase = phase;
            this.prefs.edit().putInt("phase", phase.ordinal()).apply();
        }
    }

    /**
     * Starts at most one save at a time; if a save is still running it retries after 1000 ms, and
     * the snapshot is taken only when the save actually starts.
     */
    public class SaveRetryRunnable implements Runnable {
        public SaveRetryRunnable() {
        }

        @Override // java.lang.Runnable
        public void run() {
            AppStateSaver appStateSaver = AppStateSaver.this;
            if (appStateSaver.saveTask != null) {
                MainThread.postDelayed(appStateSaver.scheduledSave, 1000L);
                return;
            }
            if (appStateSaver != null) {
                SaveStateTask task = appStateSaver.new SaveStateTask();
                appStateSaver.saveTask = task;
                // captureState runs on the thread that runs this runnable; only the file write
                // moves to the background.
                TaskRunner3.execute(task, new SavedState[]{appStateSaver.captureState()});
                AppStateSaver.this.scheduledSave = null;
                return;
            }
            throw null;
        }
    }
}
