/*
 * Builds a character trace of network and download activity for each page load in progress. All
 * trackers share one static TrackerRegistry, which subscribes to the connectivity monitor, the
 * favorites thumbnail listeners, the network client and the event bus when the first tracker
 * appears. Each registry callback maps the activity to a character and appends it to the registry
 * history and to every live tracker's report. updateReport fills in timing data, removes the
 * tracker and posts its report. Once no tracker remains, the registry unsubscribes and clears its
 * history, so the next tracker starts fresh.
 */
package com.opera.android.browser;

import com.opera.android.downloads.DownloadStatusEvent;
import com.opera.android.favorites.FavoriteManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.AppContext;
import unnamed.BuildInfo;
import unnamed.ConnectivityMonitor;
import unnamed.DownloadItem;
import unnamed.EventBus;
import unnamed.MainThread;
import unnamed.NetworkClient;
import unnamed.IntValueEnum3;
import unnamed.JobEntry;
import unnamed.RequestTypes;
import unnamed.RuntimeMethodAnnotation;
import unnamed.StringUtils;
import unnamed.TripleLongRecord;

/**
 * Tracks a page load: characters for requests, downloads and other activity seen while the page
 * loads are collected into a {@link ReportEvent}, which is posted once the load is reported.
 */
public class PageLoadTimeTracker {
    public final ReportEvent report;

    public PageLoadTimeTracker(String url, int tabId) {
        MainThread.init();
        report = new ReportEvent(url, tabId);

        // Every running tracker and this one get a 'P' for each tracker already running
        for (PageLoadTimeTracker tracker : registry.trackers) {
            // Example: with two trackers running, each of them gains one 'P' and the new tracker
            // gains two.
            tracker.report.appendEvent('P');
            this.report.appendEvent('P');
        }
        // Added before the replay below so that record() writes the replayed characters into this
        // report. This also stops the replay callbacks, which unregister when the set is empty,
        // from tearing the registry down during setup.
        registry.trackers.add(this);

        if (!registry.initialized) {
            registry.initialized = true;

            // set flags, register for events
            registry.compressing = BuildInfo.isCompressionEnabled();
            registry.turbo = BuildInfo.isTurboActive();
            AppContext.getConnectivityMonitor().addListener(registry);

            // While replaying is set, category ordinal 5 is recorded as lowercase 'o' instead of
            // 'O', which separates requests that were already running from new ones.
            registry.replaying = true;
            FavoriteManager favoriteManager = AppContext.getFavoriteManager();
            favoriteManager.thumbnailListeners.add(registry);
            // One 'T' is recorded for each thumbnail request still running.
            for (int i = 0; i < favoriteManager.thumbnailRequests; i++) {
                registry.onThumbnailRequestStarted();
            }
            NetworkClient client = (NetworkClient) AppContext.getNetworkClient();
            client.listeners.addObserver(registry);
            // replay the requests still running
            for (JobEntry entry : client.activeJobs) {
                registry.onRequestCategory(entry.request.category);
            }
            registry.replaying = false;
            // Downloads in progress are counted first and then recorded as one 'D' each, after
            // replaying has been cleared.
            int activeDownloadCount = 0;
            Iterator iterator = AppContext.getDownloadManager().downloads.iterator();
            while (iterator.hasNext()) {
                if (((DownloadItem) iterator.next()).isInProgress()) {
                    activeDownloadCount++;
                }
            }
            for (int pos = activeDownloadCount; pos > 0; pos--) {
                // one 'D' for each download already running
                registry.record('D');
            }

            EventBus.register(registry);
        } else {
            // A tracker that joins later copies the registry history, after its own 'P' marks, so
            // its report also holds everything recorded since setup.
            for (Character ch : registry.recordedChars) {
                report.appendEvent(ch);
            }
        }
    }

    public static final TrackerRegistry registry = new TrackerRegistry();

    /**
     * very simple registry for all open trackers
     */
    public static class TrackerRegistry implements ConnectivityMonitor.Listener,
            RequestTypes.Callback,
            FavoriteManager.ThumbnailListener {
        /**
         * Trackers whose reports are still open. After each callback the registry checks whether
         * this set is empty and unregisters if it is.
         */
        public final Set<PageLoadTimeTracker> trackers = StringUtils.newSet();
        /**
         * Every character recorded since initialization. It is replayed into each tracker that
         * joins later and cleared by unregister.
         */
        public final List<Character> recordedChars = new ArrayList<>();
        public boolean compressing, turbo, initialized;
        /**
         * True while the current state is replayed into the registry during initialization.
         */
        public boolean replaying;

        @Override
        public void onRequestCategory(RequestTypes.RequestCategory category) {
            char ch;
            // Each request category ordinal maps to one character, and an ordinal outside 0 to 8
            // records '.'.
            switch (category.ordinal()) {
                case 0:
                    ch = 'i';
                    break;
                case 1:
                    ch = 'r';
                    break;
                case 2:
                    ch = 'S';
                    break;
                case 3:
                    ch = 's';
                    break;
                case 4:
                    ch = 'y';
                    break;
                case 5:
                    ch = replaying ? 'o' : 'O';
                    break;
                case 6:
                    ch = 'a';
                    break;
                case 7:
                    ch = 't';
                    break;
                case 8:
                    ch = 'n';
                    break;
                default:
                    ch = '.';
                    break;
            }
            record(ch);
            // Apart from updateReport, the registry only notices it has no trackers when a
            // callback fires, and it unregisters then.
            if (trackers.isEmpty()) {
                unregister();
            }
        }

        @Override
        public void onConnectivityChanged(ConnectivityMonitor.DeviceInfo info) {
            boolean compressing = BuildInfo.isCompressionEnabled();
            boolean turbo = BuildInfo.isTurboActive();
            // A change in either flag marks every running report dirty, and the new flags become
            // the baseline for the next comparison.
            if (compressing != this.compressing || turbo != this.turbo) {
                this.compressing = compressing;
                this.turbo = turbo;
                Iterator<PageLoadTimeTracker> iterator = trackers.iterator();
                while (iterator.hasNext()) {
                    PageLoadTimeTracker tracker = iterator.next();
                    tracker.report.dirty = true;
                }
                if (trackers.isEmpty()) {
                    unregister();
                }
            }
        }

        @Override
        public void onThumbnailRequestStarted() {
            record('T');
            if (trackers.isEmpty()) {
                unregister();
            }
        }

        @RuntimeMethodAnnotation
        @SuppressWarnings("unused")
        public void onDownloadStatus(DownloadStatusEvent event) {
            // Only downloads entering IN_PROGRESS are recorded, but any status still triggers the
            // empty-set check.
            if (event.status == DownloadItem.DownloadState.IN_PROGRESS) {
                record('D');
            }
            if (trackers.isEmpty()) {
                unregister();
            }
        }

        /**
         * Append a value to this registry's recorded chars list, and to the reports of all
         * running trackers
         */
        public final void record(char val) {
            recordedChars.add(Character.valueOf(val));
            for (PageLoadTimeTracker tracker : trackers) {
                tracker.report.appendEvent(val);
            }
        }

        /**
         * Unregister this registry from all event sources and clear its state.
         */
        public final void unregister() {
            // The trackers set is left unchanged. Resetting initialized makes the next tracker
            // subscribe again and replay the current state.
            EventBus.unregisterQuietly(this);
            NetworkClient client = (NetworkClient) AppContext.getNetworkClient();
            client.listeners.removeObserver(this);
            AppContext.getFavoriteManager().thumbnailListeners.remove(this);
            AppContext.getConnectivityMonitor().removeListener(this);
            recordedChars.clear();
            initialized = false;
        }
    }

    public final void updateReport(String url, IntValueEnum3 type, String host, long startDelay, long renderDelay, long loadTime, Boolean compressed) {
        report.url = url;
        report.loadType = type;
        report.host = host;
        report.startDelay = startDelay;
        report.renderDelay = renderDelay;
        report.loadTime = loadTime;
        report.compressed = compressed;
        // remove returns false if this tracker was already reported, so a repeated call does not
        // unregister again, although the report is posted again.
        if (registry.trackers.remove(this) && registry.trackers.isEmpty()) {
            registry.unregister();
        }
        EventBus.post(report);
    }

    public static class ReportEvent {
        public final int tabId;
        public String url;
        public IntValueEnum3 loadType;
        public String host;
        public long startDelay, renderDelay;
        public long loadTime;
        public boolean finished;
        public Boolean compressed;
        /**
         * This report is 'dirty' if the compression or turbo setting changed while it was running.
         */
        public boolean dirty;
        /**
         * Characters recorded while the page was loading.
         */
        public List<Character> events;
        public TripleLongRecord startTime;
        public TripleLongRecord endTime;

        public ReportEvent(String tabHashCode, int tabId) {
            this.tabId = tabId;
        }

        /**
         * Append an event character to the list of events.
         */
        public void appendEvent(char event) {
            // The list is created lazily, so a report that never received a character has null
            // events.
            if (events == null) {
                events = new ArrayList<>(1);
            }
            events.add(Character.valueOf(event));
        }
    }
}
