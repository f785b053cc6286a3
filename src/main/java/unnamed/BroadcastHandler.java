package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Takes the broadcasts that a {@link ForwardingReceiver} hands on.
 */
public interface BroadcastHandler {
    void onBroadcast(Context context, Intent intent);
}
