package unnamed;

import com.opera.android.downloads.DownloadManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The download manager's scheduled tasks. Once the manager has loaded its downloads it starts the
 * scheduler: registers its event handler on the bus and runs every task still pending.
 */
public class DownloadScheduler {
    public final DownloadManager manager;
    public final Map<String, ScheduledTask> tasks = new LinkedHashMap<>();
    public final Object eventHandler = new Object();
    public boolean started;

    public DownloadScheduler(DownloadManager manager) {
        this.manager = manager;
    }

    public interface ScheduledTask {
        boolean isPending();

        void execute();
    }
}
