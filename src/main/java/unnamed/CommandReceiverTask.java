/*
 * Runs the command named by the intent's "CMD" extra. "RST" or "RST_FULL" calls o() on the
 * FirebaseInstanceId instance. "SYNC" deletes that instance's token entries from the store's
 * preferences and then calls q(). A missing or other command does nothing, and the result is -1 in
 * every case.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.LoggingProperties;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.concurrent.Callable;

public final class CommandReceiverTask implements Callable {
    public final Intent intent;


    public CommandReceiverTask(Intent intent) {
        this.intent = intent;
    }


    @Override
    public final Object call() {
        Intent intent = this.intent;
        String stringExtra = intent.getStringExtra("CMD");
        if (stringExtra != null) {
            if (LoggingProperties.DisableLogging()) {
                String extras = String.valueOf(intent.getExtras());
                stringExtra.length();
                extras.length();
            }
            if (!"RST".equals(stringExtra) && !"RST_FULL".equals(stringExtra)) {
                if ("SYNC".equals(stringExtra)) {
                    FirebaseInstanceId instance = FirebaseInstanceId.getInstance();
                    TokenStore store = FirebaseInstanceId.j;
                    String instanceId = instance.h();
                    // Locking the store makes the scan and the removals one step for other code
                    // that synchronizes on the same store.
                    synchronized (store) {
                        // Drop every stored token entry of this instance.
                        String prefix = String.valueOf(instanceId).concat("|T|");
                        SharedPreferences.Editor editor = store.preferences.edit();
                        for (String key : store.preferences.getAll().keySet()) {
                            if (key.startsWith(prefix)) {
                                editor.remove(key);
                            }
                        }
                        // Removals collected in the editor are applied only here, synchronously,
                        // while the lock is held.
                        editor.commit();
                    }
                    instance.q();
                }
            } else {
                FirebaseInstanceId.getInstance().o();
            }
        }
        return -1;
    }
}
