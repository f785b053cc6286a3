/*
 * Static lookup tables filled once at class load, mapping each Quality to a two-letter suffix and
 * each ScreenSize to a suffix of one to three characters.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Short suffixes for quality levels and screen sizes.
 */
public class ResourceQualifiers {

    public static final Map<Quality, String> levelSuffixes = new HashMap<>();
    public static final Map<ScreenSize, String> sizeSuffixes = new HashMap<>();

    static {
        // Every constant of both enums gets an entry, so a lookup with a non-null key always finds
        // a suffix.
        levelSuffixes.put(Quality.Low, "lq");
        levelSuffixes.put(Quality.Medium, "mq");
        levelSuffixes.put(Quality.High, "hq");
        sizeSuffixes.put(ScreenSize.XSmall, "xs");
        sizeSuffixes.put(ScreenSize.Small, "s");
        sizeSuffixes.put(ScreenSize.Medium, "m");
        sizeSuffixes.put(ScreenSize.Large, "l");
        sizeSuffixes.put(ScreenSize.XLarge, "xl");
        sizeSuffixes.put(ScreenSize.XXLarge, "xxl");
        // XXXLarge uses 3xl rather than a longer run of x.
        sizeSuffixes.put(ScreenSize.XXXLarge, "3xl");
    }

    public enum Quality {Low, Medium, High}

    public enum ScreenSize {XSmall, Small, Medium, Large, XLarge, XXLarge, XXXLarge}
}
