/*
 * Records a screen change when run: it builds a screen_view event from the given parameters and
 * passes it, with the previous screen, the new screen and the timestamp, to the holder's
 * recordScreenChange.
 */
package unnamed;

import android.os.Bundle;

public final class ScreenViewTask implements Runnable {

  public final PendingTaskHolder analytics;
  public final Bundle eventParams;
  public final TrackedEvent fromScreen;
  public final TrackedEvent toScreen;
  public final long timestampMillis;

  public ScreenViewTask(PendingTaskHolder analytics, Bundle eventParams, TrackedEvent fromScreen,
      TrackedEvent toScreen, long timestampMillis) {
    this.analytics = analytics;
    this.eventParams = eventParams;
    this.fromScreen = fromScreen;
    this.toScreen = toScreen;
    this.timestampMillis = timestampMillis;
  }

  @Override
  public final void run() {
    // screen_name and screen_class are removed from the caller's own bundle before the event is
    // built, so the event is built without them; a null bundle is passed on as null.
    if (eventParams != null) {
      eventParams.remove("screen_name");
      eventParams.remove("screen_class");
    }
    analytics.recordScreenChange(fromScreen, toScreen,
        timestampMillis, true,
        analytics.getTracker().buildEvent(null, "screen_view", eventParams, null, true, true));
  }
  
}
