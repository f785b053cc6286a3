/*
 * Holds a fixed list of named proxy presets whose URLs are converted once through
 * MiscUtils.toGurl, plus helpers that match FavoriteItem URLs against presets or URL lists, and a
 * static enabled flag.
 */
package unnamed;

import android.util.Pair;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

public final class ProxyPresets {
    /**
     * Each pair keeps its label as first and, after mapping, the string form of the GURL as
     * second, so the comparisons below see that converted form.
     */
    public static final List<Pair<String, String>> presets = AppUtils.mapAll(Arrays.asList(
            Pair.create("Turbo Proxy", "turbo.proxy"),
            Pair.create("Debug", "debug:"),
            Pair.create("Campaign", "campaign:/"),
            Pair.create("Echo primary", "echo.sample-vendor.example"),
            Pair.create("Echo redirector", "redirector.sample-vendor.example/echo"),
            Pair.create("Pikachu server", "server:pikachu"),
            Pair.create("Cluster switch  server", "server:cs"),
            Pair.create("Mini5 echo", "node5.sample-proxy.example/echo"),
            Pair.create("SB Direct dataplan", "http://nc-sb-only.staging.sample-vendor.example/generic/dataplan/index.php"),
            Pair.create("SB Extreme dataplan", "http://g4-sb-only.staging.sample-vendor.example/generic/dataplan/index.php"),
            Pair.create("SB Turbo dataplan", "http://gt2-sb-only.staging.sample-vendor.example/generic/dataplan/index.php"),
            Pair.create("TR Direct dataplan", "http://nc-tr-only.staging.sample-vendor.example/generic/dataplan/index.php"),
            Pair.create("TR Extreme dataplan", "http://g4-tr-only.staging.sample-vendor.example/generic/dataplan/index.php"),
            Pair.create("TR Turbo dataplan", "http://gt2-tr-only.staging.sample-vendor.example/generic/dataplan/index.php")
    ), pair -> Pair.create(pair.first, MiscUtils.toGurl(pair.second).toString()));

    /**
     * Matches the item's URL exactly, case included, against the list.
     */
    public static boolean containsUrl(@NonNull List<String> urls, @NonNull final FavoriteItem item) {
        return urls.contains(item.getUrl());
    }

    public static String getPresetUrl(@NonNull Pair<String, String> pair) {
        return pair.second;
    }

    public static boolean matchesUrl(final @NonNull Pair<String, String> pair,
                                      final @NonNull FavoriteItem item) {
        // Compares the item URL with equals against the preset's mapped URL, so the two must be
        // spelled identically.
        return item.getUrl().equals(ProxyPresets.getPresetUrl(pair));
    }

    public static boolean enabled;
}
