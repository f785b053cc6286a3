package unnamed;

/** Which view a native ad's advertiser line is registered as: the advertiser, the store, or none. */
public enum AdType {
    ADVERTISER,
    STORE,
    NONE
}
