package unnamed;

/** Hears how an in-house SDK ad load ends: loaded, or failed with an error code. */
public interface AdLoadListener {
    void onLoaded(AdComponent ad);

    void onError(AdComponent ad, AdErrorCode code);

    default void onOpen(AdComponent ad) {
    }

    default void onComplete(AdComponent ad) {
    }
}
