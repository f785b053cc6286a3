package unnamed;

/**
 * The steps of the first-run funnel, in the order a new user meets them.
 */
public enum EntryFunnelStep {
    FIRST_SCREEN,
    LANGUAGE,
    CONSENT,
    PERSONALIZED_ADS,
    HOMEPAGE
}
