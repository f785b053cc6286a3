/*
 * Builds file-cache entries for three feed categories. getCachePath maps the category's ordinal to
 * a path made of a prefix, the key and the type. buildResponse can write the bytes to that path
 * first, then wraps the path in a FileDataSource.
 */
package unnamed;

import java.io.IOException;

public class CacheFileRequest extends CacheRequestBase {
    public CacheFileRequest(FeedCategory.Category category, String key, String type, String encodedParams) {
        super(category, key, type, encodedParams);
    }

    public final String getCachePath() {
        // Example: ordinal 2 with key "a" and type "b" gives "/bookmark_a_b".
        switch (category.ordinal()) {
            case 2: {
                return "/bookmark_" + key + "_" + type;
            }
            case 6: {
                return "/speeddial_" + key + "_" + type;
            }
            case 8: {
                return "/searchengine_" + key + "_" + type;
            }
        }
        // Any other ordinal has no file path and yields null.
        return null;
    }

    public final DataSource2 buildResponse(byte[] data, boolean persist) {
        if (data == null)
            return null;

        if (persist) {
            try {
                MediaScanner.writeBytes(data, NotificationHelper.resolveAppFile(getCachePath()));
            } catch (IOException ignored) {}
            // Whether the write succeeds or throws IOException, the bytes are then dropped, so the
            // source holds only the path.
            data = null;
        }
        return new FileDataSource(getCachePath(), data);
    }
}
