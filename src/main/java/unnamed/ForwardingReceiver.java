/*
 * Passes every broadcast it receives, with its context and intent, to the BroadcastHandler given
 * at construction, so the handler need not extend BroadcastReceiver.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ForwardingReceiver extends BroadcastReceiver {
  public final BroadcastHandler callback;

  public ForwardingReceiver(BroadcastHandler callback) {
    super();
    this.callback = callback;
  }

  @Override
  public final void onReceive(Context ctx, Intent intent) {
    callback.onBroadcast(ctx, intent);
  }

}
