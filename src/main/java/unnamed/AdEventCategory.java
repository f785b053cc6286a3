package unnamed;

/** The kind of an event the ad SDK reports (Category is the news category). */
public enum AdEventCategory {
    DEFAULT
}
