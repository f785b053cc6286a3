/*
 * Loads a notification icon bitmap synchronously: loadIcon posts an image load to the main thread
 * and blocks the calling worker thread on a ConditionVariable. onResult stores the bitmap and
 * opens the condition, and onError reports the failure and then calls onResult with null, so the
 * waiter wakes in both cases. If neither arrives before the timeout, loadIcon returns whatever
 * bitmap is set, null unless a result came in.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ConditionVariable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class NotificationIconLoader extends ImageLoader.ImageLoadCallback {

  public static final long DEFAULT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(15);
  public static final long LONG_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(30);

  public final Uri uri;
  public final ConditionVariable loaded = new ConditionVariable();
  public final long timeoutMs;
  public Bitmap bitmap;

  public NotificationIconLoader(long timeoutMs, Uri uri) {
    // The timeout is the larger of the requested and the network-based value, e.g. 10 s requested
    // with 15 s computed gives 15 s.
    this.timeoutMs = Math.max(timeoutMs, computeTimeout());
    this.uri = uri;
  }

  /**
   * Loads the given image.
   * Blocks current thread until image is loaded or timeout exceeded
   */
  @Nullable
  @WorkerThread
  public static Bitmap loadIcon(final @NonNull Context context,
                                final @Nullable Uri uri, int desiredWidth, int desiredHeight,
                                int maxWidth, int maxHeight,
                                long timeoutMs) {
    // No URI means nothing to load, so null comes back without blocking.
    if (uri == null) {
      return null;
    }

    final NotificationIconLoader loader = new NotificationIconLoader(timeoutMs, uri);

    final String uriString = uri.toString();
    MainThread.shutdown();
    MainThread.post(() -> ImageLoader.loadBitmap(context, uriString, desiredWidth, desiredHeight, maxWidth, maxHeight, loader));
    loader.loaded.block(loader.timeoutMs);
    return loader.bitmap;
  }

  public static long computeTimeout() {
    ConnectivityMonitor.DeviceInfo deviceInfo = AppContext.getConnectivityMonitor().getInfo();
    if (!deviceInfo.isAvailable()) {
      return DEFAULT_TIMEOUT_MS;
    }

    // Network type ordinals 3 and 4 get 60 s and 30 s; any other type, or no available network,
    // gets 15 s.
    switch (deviceInfo.getSimplifiedNetworkType().ordinal()) {
      case 3:
        return TimeUnit.SECONDS.toMillis(60);
      case 4:
        return TimeUnit.SECONDS.toMillis(30);
    }

    return DEFAULT_TIMEOUT_MS;
  }

  @Override
  public void onError(@NonNull ImageLoader.ImageErrorType errorType, int httpResponseCode) {
    // The code is the error type name, plus the HTTP response code part only for RESPONSE_ERROR.
    String errorCode = new StringBuilder()
            .append(errorType.toString())
            .append(errorType == ImageLoader.ImageErrorType.RESPONSE_ERROR
                    ? StringUtils.joinWithNumber(":", httpResponseCode) : "").toString();
    Logger3.reportNewsPush("Notification icon failed", String.format(Locale.US, "ICON_URL: %s [%s]", uri, errorCode), 0.1f);
    onResult(null, false);
  }

  @Override
  public void onResult(@Nullable final Bitmap bitmap, boolean fromCache) {
    this.bitmap = bitmap;
    loaded.open();
  }
}
