/*
 * Exposes a SettingsHolder as the event manager's connection state: isConnected forwards to the
 * holder, and getConnectionHint always returns null.
 */
package unnamed;

import android.os.Bundle;

public final class AdCallbackAdapter implements ClientEventManager.EventState {
    public final SettingsHolder holder;

    public AdCallbackAdapter(SettingsHolder dependency) {
        this.holder = dependency;
    }

    @Override
    public final boolean isConnected() {
        return this.holder.isConnected();
    }

    @Override
    public final Bundle getConnectionHint() {
        return null;
    }
}
