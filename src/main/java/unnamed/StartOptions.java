package unnamed;

/**
 * Told when a sign-in connection attempt (see ConnectionRequest) has ended, whatever its outcome.
 */
public interface StartOptions {
    void onComplete();
}
