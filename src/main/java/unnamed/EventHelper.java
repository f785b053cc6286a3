/*
 * Static hook whose onEvent ignores the given BrowserTab entirely.
 */
package unnamed;

public final class EventHelper {
    public static void onEvent(BrowserTab browserTab) {
    }
}
