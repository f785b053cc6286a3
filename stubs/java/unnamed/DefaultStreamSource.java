package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the media player library's default data source: file, content and asset URIs are
 * read here, any other URI through the upstream source.
 */
public final class DefaultStreamSource implements DataSource6 {
    public final Context context;
    public final DataSource6 upstream;
    public InputStream local;
    public DataSource6 current;
    public Uri uri;

    public DefaultStreamSource(Context context, DataSource6 upstream) {
        this.context = context.getApplicationContext();
        this.upstream = upstream;
    }

    /**
     * Only the upstream source gets the listener, so reads of local files, content and assets
     * report no transfers; the library's default source also adds the listener to its file, asset
     * and content sources.
     */
    @Override
    public void addTransferListener(TransferListener2 transferListener) {
        upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme) || ContentResolver.SCHEME_CONTENT.equals(scheme)
                || "asset".equals(scheme)) {
            if ("asset".equals(scheme)) {
                String path = uri.getPath();
                local = context.getAssets().open(path.startsWith("/") ? path.substring(1) : path);
            } else {
                Uri fileUri = scheme == null ? Uri.fromFile(new java.io.File(uri.getPath())) : uri;
                local = context.getContentResolver().openInputStream(fileUri);
            }
            if (local == null) {
                throw new IOException("Can't open " + uri);
            }
            // open returns the requested length as given, or -1 when it is unset, unlike the
            // library's file and asset sources, which then work out the bytes left after the
            // position.
            long skipped = 0;
            while (skipped < dataSpec.position) {
                long n = local.skip(dataSpec.position - skipped);
                if (n <= 0) {
                    throw new IOException("Position beyond end of " + uri);
                }
                skipped += n;
            }
            // -1: length unknown, read to the end.
            return dataSpec.length;
        }
        current = upstream;
        return upstream.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (current != null) {
            return current.read(buffer, offset, readLength);
        }
        return readLength == 0 ? 0 : local.read(buffer, offset, readLength);
    }

    @Override
    public Uri getUri() {
        return current != null ? current.getUri() : uri;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return current != null ? current.getResponseHeaders() : Collections.emptyMap();
    }

    @Override
    public void close() throws IOException {
        try {
            if (current != null) {
                current.close();
            } else if (local != null) {
                local.close();
            }
        } finally {
            current = null;
            local = null;
        }
    }
}
