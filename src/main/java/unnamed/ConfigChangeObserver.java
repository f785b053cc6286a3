/*
 * Reacts to content changes by dropping the store's cached values and bumping a global version
 * counter under the store's lock. It then notifies each registered listener while synchronized on
 * the store itself.
 */
package unnamed;

import android.database.ContentObserver;

public final class ConfigChangeObserver extends ContentObserver {
    public final ConfigStore2 owner;

    public ConfigChangeObserver(ConfigStore2 configStore2) {
        super(null);
        this.owner = configStore2;
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean selfChange) {
        ConfigStore2 configStore2 = this.owner;
        Object obj = configStore2.lock;
        synchronized (obj) {
            configStore2.cachedValues = null;
            DiscoverSettings.globalVersion.incrementAndGet();
        }
        // Listeners run after the first lock is released, so a listener that reads values finds
        // the cache already cleared.
        synchronized (configStore2) {
            for (ConfigListener changeListener : configStore2.listeners) {
                changeListener.onConfigChanged();
            }
        }
    }
}
