/*
 * Holds the resource ID of the Play Services unknown-issue string, set once in a static
 * initializer.
 */
package unnamed;

public final class PlayServicesResources {
    public static final int common_google_play_services_unknown_issue;

    static {
        common_google_play_services_unknown_issue = 2131886347;
    }
}
