package unnamed;

import android.net.Uri;

public class UriSource extends UriBackedItem {
    public UriSource(String title, long size, Uri uri) {
        super(title, size, uri);
    }

    /**
     * Only path (as title), size and uri are taken from the spec.
     */
    public static UriSource fromSpec(ImageItem spec) {
        return new UriSource(spec.path, spec.size, spec.uri);
    }

    @Override
    public int getType() {
        return 1;
    }
}
