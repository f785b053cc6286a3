/*
 * Maps a config name to a content URI under a fixed authority, caching each parsed Uri in a shared
 * ArrayMap so repeated lookups return the same instance.
 */
package unnamed;

import androidx.collection.ArrayMap;

import android.net.Uri;

public final class ConfigPrefixes {
    public static final ArrayMap<String, Uri> uriCache = new ArrayMap<>();

    public static synchronized Uri getPhenotypeUri(String name) {
        Uri uri;
        synchronized (ConfigPrefixes.class) {
            uri = uriCache.getOrDefault(name, null);
            if (uri == null) {
                // The name is percent-encoded so it forms a single path segment under the
                // authority.
                String encode = Uri.encode(name);
                StringBuilder sb = new StringBuilder(String.valueOf(encode).length() + 49);
                sb.append("content://com.google.android.gms.phenotype/");
                sb.append(encode);
                uri = Uri.parse(sb.toString());
                uriCache.put(name, uri);
            }
        }
        return uri;
    }
}
