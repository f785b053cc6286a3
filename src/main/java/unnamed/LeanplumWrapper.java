/*
 * Holds the settings for the Leanplum SDK. On construction it gives the SDK the application
 * context and installs a PushNotificationCustomizer for push handling. The attributes map starts
 * empty and initialized starts false. The customizer field stays null and is separate from the
 * instance passed to LeanplumPushService.
 */
package unnamed;

import android.content.Context;

import com.leanplum.Leanplum;
import com.leanplum.LeanplumPushService;
import com.opera.android.firebase.FirebaseManager;

import java.util.HashMap;
import java.util.Map;

public class LeanplumWrapper {
    public final Map<String, Object> attributes = new HashMap<>();
    public final String appId;
    public final PushNotificationCustomizer customizer;
    public final boolean enabled;
    public boolean initialized;
    public final FirebaseManager firebaseManager;
    public final UserIdStore settings;
    public final String token;

    public LeanplumWrapper(Context context, FirebaseManager manager, String appId, String token, boolean enabled) {
        this.settings = new UserIdStore(context);
        this.firebaseManager = manager;
        this.appId = appId;
        this.token = token;
        this.enabled = enabled;
        this.customizer = null;
        Leanplum.setApplicationContext(context);
        LeanplumPushService.setCustomizer(new PushNotificationCustomizer(context));
    }
}
