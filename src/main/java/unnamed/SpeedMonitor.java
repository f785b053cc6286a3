package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Measures, once a second while anyone listens, the joint speed of the downloads in progress and
 * the time they have left, and tells the listeners registered under each name.
 */
public class SpeedMonitor implements Runnable {
    public interface Listener {
        void onProgress(long byteSpeed, long remaining, boolean done);

        void onReset();

        boolean isActive();
    }

    public final Map<String, List<Listener>> listeners = new HashMap<>();

    public void addListener(Listener listener, String name) {
        List<Listener> list = listeners.get(name);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(name, list);
        }
        list.add(listener);
        if (listeners.size() == 1 && list.size() == 1) {
            MainThread.post(this);
        }
    }

    public void removeListener(Listener listener, String name) {
        List<Listener> list = listeners.get(name);
        if (list != null && list.remove(listener)) {
            listener.onReset();
            if (list.isEmpty()) {
                listeners.remove(name);
            }
        }
        if (listeners.isEmpty()) {
            MainThread.mainHandler.removeCallbacks(this);
        }
    }

    /**
     * Speed is the bytes of the last five one-second slots over five seconds; time left is the
     * bytes left at that speed, in milliseconds, or -1 while nothing moves.
     */
    @Override
    public void run() {
        long bytes = 0;
        long remaining = 0;
        boolean inProgress = false;
        for (DownloadItem item : AppContext.getDownloadManager().downloads) {
            if (item.isInProgress()) {
                inProgress = true;
                for (long count : item.stats.byteCounts) {
                    bytes += count;
                }
                remaining += item.getRemainingBytes();
            }
        }
        long byteSpeed = inProgress ? bytes / 5 : -1;
        long timeLeft = byteSpeed > 0 ? remaining * 1000 / byteSpeed : -1;
        for (List<Listener> list : new ArrayList<>(listeners.values())) {
            for (Listener listener : new ArrayList<>(list)) {
                if (listener.isActive()) {
                    listener.onProgress(byteSpeed, timeLeft, !inProgress);
                }
            }
        }
        if (!listeners.isEmpty()) {
            MainThread.postDelayed(this, 1000);
        }
    }
}
