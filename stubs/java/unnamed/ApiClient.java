package unnamed;

import android.os.Bundle;

/** Stand-in for the Play services API client's connection callbacks. */
public final class ApiClient {
    private ApiClient() {}

    /** Told when the client's connection comes up or is suspended. */
    public interface ConnectedListener {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }
}
