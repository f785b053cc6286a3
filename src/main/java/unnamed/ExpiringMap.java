package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Tracks entries by the time they were added and removes them once their timeout has passed.
 *
 * <p>The timeout is at least 5 seconds.
 */
public class ExpiringMap<E> {

  public static final long DEFAULT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);

  public final Handler handler = new Handler();
  public final Runnable cleanupRunnable = new Runnable() {
    @Override
    public void run() {
      long now = SystemClock.uptimeMillis();
      long timeTillNextRun = 0;

      long expiryTime = now - timeoutMillis;
      Iterator<Map.Entry<E, Long>> iterator = expiryTimes.entrySet().iterator();
      while (iterator.hasNext()) {
        long timeUntilExpiry = iterator.next().getValue() - expiryTime;
        if (timeUntilExpiry <= 0) {
          iterator.remove();
        } else if (timeTillNextRun == 0 || timeUntilExpiry < timeTillNextRun) {
          timeTillNextRun = timeUntilExpiry;
        }
      }

      if (!expiryTimes.isEmpty()) {
        handler.postDelayed(this, timeTillNextRun);
      }
    }
  };

  public final HashMap<E, Long> expiryTimes;
  public final long timeoutMillis;

  /**
   * Constructs a new empty {@link ExpiringMap} with the given timeoutMillis for entries.
   *
   * @param timeoutMillis The number of milliseconds after which any entry should be evicted.
   *     Values below {@link #DEFAULT_TIMEOUT_MS} are raised to it.
   */
  public ExpiringMap(long timeoutMillis) {
    this.timeoutMillis = Math.max(DEFAULT_TIMEOUT_MS, timeoutMillis);
    expiryTimes = new HashMap<>();
  }

}
