/*
 * Forwards each boolean result to the ApiManager's handler as message 1 with the boxed value, so
 * it's processed on that handler's thread.
 */
package unnamed;

import android.os.Handler;

/** ResultListener for ApiManager. */
public final class HandlerCallback implements StateMonitor.ResultListener {
  public final ApiManager host;

  public HandlerCallback(ApiManager frameManager) {
    host = frameManager;
  }

  @Override
  public final void onResult(boolean value) {
    Handler handler = host.handler;
    handler.sendMessage(handler.obtainMessage(1, Boolean.valueOf(value)));
  }
}
