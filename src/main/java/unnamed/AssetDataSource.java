/*
 * Streams the bytes of a bundled app asset named by a request's URI path, starting at the
 * requested position and stopping after the requested length. open strips a leading asset prefix
 * or slash, opens the asset, skips forward and sets bytesRemaining. read counts bytesRemaining
 * down, and close releases the stream and ends the transfer if one was started. The three calls
 * share uri, inputStream, bytesRemaining and opened, so open must come before read, and I/O
 * failures reach callers as AssetDataSourceException.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class AssetDataSource extends AbstractDataSource {

    public final AssetManager assets;

    /**
     * Wraps an IOException raised while accessing an asset.
     */
    public static final class AssetDataSourceException extends IOException {

        public AssetDataSourceException(IOException cause) {
            super(cause);
        }

    }

    public Uri uri;
    public InputStream inputStream;
    public long bytesRemaining;
    public boolean opened;

    /**
     * The asset manager is taken from the context once and reused for every open.
     */
    public AssetDataSource(Context context) {
        super(false);
        assets = context.getAssets();
    }


    @Override
    public long open(DataSpec dataSpec) throws AssetDataSourceException {
        try {
            uri = dataSpec.uri;
            String path = uri.getPath();
            Assertions.checkNotNull(path);
            String uriPath = path;
            // For example "/android_asset/fonts/a.ttf" loses its 15-character prefix and becomes
            // "fonts/a.ttf", while "/x.txt" becomes "x.txt".
            if (uriPath.startsWith("/android_asset/")) {
                uriPath = uriPath.substring(15);
            } else if (uriPath.startsWith("/")) {
                uriPath = uriPath.substring(1);
            }

            // Initialization is signalled before the asset is opened, so if opening or skipping
            // fails, onTransferStarted is never reached.
            onTransferInitializing(dataSpec);
            inputStream = assets.open(uriPath, AssetManager.ACCESS_RANDOM);

            // A skip shorter than the requested position means the asset ends before that point,
            // and this is reported as end of file.
            long skipped = inputStream.skip(dataSpec.position);
            if (skipped < dataSpec.position) {
                // Skipping forward is how the requested position is reached.
                throw new EOFException();
            }

            // A length of -1 means no limit; then available() supplies the count, and
            // Integer.MAX_VALUE from it is treated as unknown, which leaves -1.
            if (dataSpec.length != -1L) {
                bytesRemaining = dataSpec.length;
            } else {
                bytesRemaining = inputStream.available();
                if (bytesRemaining == Integer.MAX_VALUE) {
                    // assets size is unknown.
                    bytesRemaining = -1L;
                }
            }
        } catch (IOException e) {
            throw new AssetDataSourceException(e);
        }

        // The source is marked opened only after success, so close reports a transfer end only for
        // opens that completed.
        opened = true;
        onTransferStarted(dataSpec);

        return bytesRemaining;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws AssetDataSourceException {
        // A zero-length request returns 0 before end of data is checked; once bytesRemaining
        // reaches 0, -1 signals end of input.
        if (readLength == 0) {
            return 0;
        } else if (bytesRemaining == 0) {
            return -1;
        }

        int bytesRead;
        try {
            // Caps the read at what remains: with 10 bytes left and 4096 asked, at most 10 are
            // read; with an unknown length (-1) the full request is used.
            int bytesToRead =
                    bytesRemaining == -1L ? readLength : (int) Math.min(bytesRemaining, readLength);
            InputStream stream = inputStream;
            ArrayUtil.castNonNull(stream);
            bytesRead = stream.read(buffer, offset, bytesToRead);
        } catch (IOException e) {
            throw new AssetDataSourceException(e);
        }

        // If the stream ends while a known count is still outstanding, the asset was shorter than
        // expected, so this fails instead of returning -1.
        if (bytesRead == -1) {
            if (bytesRemaining != -1L) {
                // End of stream reached having not read sufficient data.
                throw new AssetDataSourceException(new EOFException());
            }
            return -1;
        }

        if (bytesRemaining != -1L) {
            bytesRemaining -= bytesRead;
        }
        onBytesTransferred(bytesRead);
        return bytesRead;
    }

    @Override
    public void close() throws AssetDataSourceException {
        // The stream is nulled in finally, so the state resets even when closing throws, and
        // onTransferEnded fires once for each completed open.
        uri = null;
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            throw new AssetDataSourceException(e);
        } finally {
            inputStream = null;
            if (opened) {
                opened = false;
                onTransferEnded();
            }
        }
    }
}
