package unnamed;

/**
 * Whether an ad's tracker URLs are sent for an event (1 impression, 2 click, 4 other): only for a
 * live ad that has tracking groups. Otherwise UrlCallbacks tells the ad's listener directly.
 */
public class VisibilityChecker {
    public boolean check(AdData ad, int event) {
        return ad != null && !ad.destroyed && ad.trackingGroups != null && !ad.trackingGroups.isEmpty();
    }
}
