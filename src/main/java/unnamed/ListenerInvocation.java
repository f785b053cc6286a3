package unnamed;

/** One callback made on each player listener. */
public interface ListenerInvocation {
    void invokeListener(SettingsStore2.Listener listener);
}
