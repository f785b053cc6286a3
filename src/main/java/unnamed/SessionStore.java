package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Receives package added and removed broadcasts; packageName gives the package that last changed,
 * "no_package_info" until one does.
 */
public class SessionStore extends BroadcastReceiver {
    public final BroadcastSubject<String> packageName = BroadcastSubject.createDefault("no_package_info");

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        String name = data != null ? data.getSchemeSpecificPart() : null;
        if (name != null) {
            packageName.onNext(name);
        }
    }
}
