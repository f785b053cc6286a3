/*
 * Install channels, each with a fixed numeric id that toString returns as decimal text, so
 * APP_STORE prints as "4"; fromString maps any non-null installer name to APP_STORE and null to
 * DEVELOPER.
 */
package unnamed;

public enum DistributionChannel {

    DEVELOPER(1),
    USER_SIDELOAD(2),
    TEST_DISTRIBUTION(3),
    APP_STORE(4);

    public final int id;

    DistributionChannel(int id) {
        this.id = id;
    }

    public static DistributionChannel fromString(String installerPackageName) {
        return installerPackageName != null ? APP_STORE : DEVELOPER;
    }

    @Override
    public String toString() {
        return Integer.toString(id);
    }
}
