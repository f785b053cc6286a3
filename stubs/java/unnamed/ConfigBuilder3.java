package unnamed;

import android.net.Uri;

/**
 * Stand-in for the Play services phenotype flag factory: it names the flag store (a content Uri)
 * that the flags made with it belong to.
 */
public final class ConfigBuilder3 {
    public final Uri uri;

    public ConfigBuilder3(Uri uri) {
        this.uri = uri;
    }
}
