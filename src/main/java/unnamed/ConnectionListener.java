package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/** Told when a client's connection to Google Play services comes up, drops or fails. */
public interface ConnectionListener {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause, boolean flag);

    void onConnectionFailed(ConnectionResult result);
}
