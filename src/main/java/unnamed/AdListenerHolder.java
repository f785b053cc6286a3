package unnamed;

/**
 * Holds the status callback of an ad listener; NotifyAdListenerRunnable reports to it.
 */
public final class AdListenerHolder {
    public StatusCallback callback;
}
