package unnamed;

/** Told whether a promo ad passed its checks (PromoAd.process). */
public interface PromoAdListener {
    void onAccepted(PromoAd ad);

    void onRejected(PromoAd ad);
}
