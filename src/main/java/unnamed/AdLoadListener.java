package unnamed;

/** Hears an in-house SDK ad: loaded or failed (with an error code), shown, clicked. */
public interface AdLoadListener {
    void onLoaded(AdComponent ad);

    void onError(AdComponent ad, AdErrorCode code);

    default void onOpen(AdComponent ad) {
    }

    default void onComplete(AdComponent ad) {
    }

    default void onAdImpression(AdComponent ad) {
    }

    default void onAdClicked(AdComponent ad) {
    }
}
