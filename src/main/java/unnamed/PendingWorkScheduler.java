package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.opera.android.gcm.PushNotificationService;

/**
 * While push notifications wait for the screen to be unlocked, listens for the unlock and then
 * asks the push service to show them. Apps targeting Android O and later cannot get the unlock
 * broadcast through the manifest, hence a receiver registered at run time.
 */
public class PendingWorkScheduler extends BroadcastReceiver {
    public final Context context;

    public PendingWorkScheduler(Context context) {
        this.context = context.getApplicationContext();
        this.context.registerReceiver(this, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            PushNotificationService.enqueue(context, PushNotificationService.createProcessPendingIntent(context));
        }
    }

    public void cancel() {
        context.unregisterReceiver(this);
    }
}
