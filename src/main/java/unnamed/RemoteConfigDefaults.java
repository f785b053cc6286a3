/*
 * Builds a map of remote config defaults from the URL enum, keyed by each constant's config key,
 * and hands that map out through getDefaults.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteConfigDefaults implements DefaultsProvider {

    public final RemoteConfigClient remoteConfig;
    public final Map<String, Object> defaults;

    /**
     * Each constant pairs a remote config key with a default URL template; braced placeholders
     * such as {countryCode} are stored unfilled.
     */
    public enum DefaultUrl {
        COUNTRY_URL(
                "free_music_country_url",
                "https://mdundo.com/{countryCode}"),
        ARTICLE_MAIN_URL(
                "free_music_article_main_view_url",
                "https://mdundo.com/news/{countryCode}"),
        ARTICLE_URL(
                "free_music_article_url",
                "https://mdundo.com/news/{articleID}"),
        ARTIST_URL(
                "free_music_artist_url",
                "https://mdundo.com/a/{artistID}"),
        PLAYLIST_URL(
                "free_music_playlist_url",
                "https://mdundo.com/p/{playlistID}"),
        API_BASE_URL(
                "free_music_api_base_url",
                "https://fm.music-api.example");

        public final String key;

        /**
         * Typed Object to match the map's value type, though every constant here passes a String.
         */
        public final Object value;

        DefaultUrl(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }

    public RemoteConfigDefaults(RemoteConfigClient remoteConfig) {
        this.remoteConfig = remoteConfig;
        // LinkedHashMap keeps insertion order, so iteration follows enum declaration order. A
        // repeated key would overwrite the earlier entry.
        defaults = new LinkedHashMap<String, Object>();
        for (DefaultUrl defaultUrl : DefaultUrl.values()) {
            defaults.put(defaultUrl.key, defaultUrl.value);
        }
    }

    @Override
    public Map<String, Object> getDefaults() {
        // Returns the field itself, so changes made by callers alter the stored defaults.
        return defaults;
    }

}
