package unnamed;

/** Told when a comment messages request could not be made or failed. */
public interface ChatCallback {
    void onFailure();
}
