/*
 * Keeps a list of usage-statistics trackers, holding one binary OSP tracker, and switches them on
 * or off to match the user's usage statistics preference. The constructor builds the tracker on a
 * dedicated scheduled pool with a file-backed stats store. It then applies the current preference
 * and registers a listener on the event bus. Whenever the "ga_usage_statistics" setting changes,
 * the listener re-reads the preference and pushes any changed state to every tracker.
 */
package unnamed;

import com.opera.android.analytics.BinaryOSPTracking;
import com.opera.android.settings.SettingChangedEvent;
import com.opera.android.settings.SettingsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class OspManager {
    public static OspManager instance;
    public final List<BaseLogger> trackers = new ArrayList();
    public boolean enabled;

    public class SettingsListener {
        public SettingsListener() {
        }

        @RuntimeMethodAnnotation
        public void onSettingChanged(SettingChangedEvent settingChangedEvent) {
            if (settingChangedEvent.key.equals("ga_usage_statistics")) {
                OspManager.this.refreshEnabled();
            }
        }
    }

    public OspManager(ExecutorFactory2 executorFactory2, DispatcherProvider dispatcherProvider, File file) {
        new OspBootstrap();
        ExecutorService newNamedScheduledPool = executorFactory2.newNamedScheduledPool("osp-pool", 1, 60);
        StatsFileStore statsFileStore = new StatsFileStore(new Clock(), file, SchedulerHolder.createExecutorScheduler(newNamedScheduledPool));
        // Read on each call, so the tracker sees the accept flags in effect at that moment rather
        // than those at construction.
        Supplier<Integer> flagsSupplier = () -> ((SettingsState.ConfigImpl) SettingsState.getInstance().get()).acceptFlags;
        this.trackers.add(new BinaryOSPTracking("BinaryOSP", statsFileStore, dispatcherProvider, executorFactory2, flagsSupplier, newNamedScheduledPool));
        // The initial state is applied and the listener registered only when an app component
        // exists. Otherwise the constructor throws a NullPointerException after the tracker is
        // already built.
        if (AppContext.getComponent() != null) {
            refreshEnabled();
            EventBus.register(new SettingsListener());
            return;
        }
        throw null;
    }

    /**
     * enabled starts false, so if the preference is not ENABLED at construction, no tracker call
     * is made. Trackers are told only when the computed value differs from the last one applied.
     * For example, ENABLED to DISABLED calls setDebugEnabled(false) once per tracker, and a
     * repeated DISABLED event does nothing.
     */
    public final void refreshEnabled() {
        boolean enabled = true;
        if (PreferenceStore2.getInstance().getUsageStatistics() != SettingsManager.UsageStatistics.ENABLED) {
            enabled = false;
        }
        if (this.enabled != enabled) {
            this.enabled = enabled;
            for (BaseLogger tracker : this.trackers) {
                tracker.setDebugEnabled(enabled);
            }
        }
    }
}
