package unnamed;

/**
 * Holds a player listener in the player's listener list. A holder that is released is skipped by
 * notifications queued before its listener was removed. Two holders of the same listener are
 * equal, so a listener is listed once.
 */
public final class ListenerHolder {
    public final SettingsStore2.Listener listener;
    public boolean released;

    public ListenerHolder(SettingsStore2.Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof ListenerHolder && listener.equals(((ListenerHolder) other).listener);
    }

    @Override
    public int hashCode() {
        return listener.hashCode();
    }
}
