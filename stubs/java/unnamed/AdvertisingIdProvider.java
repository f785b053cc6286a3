package unnamed;

/**
 * Stand-in for the Google Play services advertising-id lookup. Without Play services there is no
 * advertising id, so callers get null (they send none, or an empty string).
 */
public final class AdvertisingIdProvider {
    public static String getAdvertisingId() {
        return null;
    }
}
