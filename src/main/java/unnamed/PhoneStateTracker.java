package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Listens to the phone's data connection state while the app is in front; the owner stops it
 * with a mask of 0 and clears {@link #listening}.
 */
public class PhoneStateTracker extends PhoneStateListener {
    public final LazyValue<TelephonyManager> telephonyManager = new LazyValue<TelephonyManager>() {
        @Override
        public TelephonyManager create() {
            return AppContext.getTelephonyManager();
        }
    };
    public boolean listening;

    public void start() {
        if (listening) {
            return;
        }
        listening = true;
        telephonyManager.get().listen(this, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
    }
}
