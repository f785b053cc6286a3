package unnamed;

import unnamed.SyncProviderManager.SyncProvider;

/**
 * Hears which sign-in provider the user picked, or that the choice was cancelled.
 */
public interface ProviderPickerListener {
    void onProviderSelected(SyncProvider provider);

    void onCancelled();
}
