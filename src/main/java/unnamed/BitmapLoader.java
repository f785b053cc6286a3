/*
 * Downloads an image over a URL connection, decodes it into a Bitmap and hands the result or the
 * error to the request's callback on the main thread. loadBitmap does the blocking network work on
 * the calling thread. It reads the whole body through readBytes and then posts either a
 * BitmapResultTask or an error lambda to the handler bound to the main looper. The finally block
 * releases the connection and the stream whichever path is taken.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;

public class BitmapLoader {
    public static BitmapLoader instance;
    /**
     * Bound to the main looper, so posted results run on the UI thread whatever thread calls
     * loadBitmap.
     */
    public Handler handler;

    public BitmapLoader() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final void loadBitmap(final URLConnection connection, final BitmapRequest bitmapInput) {
        InputStream inputStream = null;

        try {
            ByteUtils.setRequestMethod(connection, "GET");
            connection.setDoInput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            inputStream = connection.getInputStream();
            // Any status other than 200 returns without posting anything to the callback, though
            // the finally block still disconnects.
            if (ByteUtils.getResponseCode(connection) != HttpURLConnection.HTTP_OK) {
                return;
            }

            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            byte[] barr = this.readBytes(inputStream);
            int inSampleSize = 1;
            if (bitmapInput.sampleSize == 0) {
                if (options.outHeight > 0 || options.outWidth > 0) {
                    int height = options.outHeight / 2;

                    for (int width = options.outWidth / 2; height / inSampleSize > 0 && width / inSampleSize > 0; inSampleSize *= 2) {
                    }
                }
            } else {
                // A nonzero sampleSize from the request becomes the decoder's inSampleSize
                // directly; for example, 4 decodes at a quarter of each dimension.
                inSampleSize = bitmapInput.sampleSize;
            }

            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            final Bitmap decodeByteArray = BitmapFactory.decodeByteArray(barr, 0, barr.length, options);
            this.handler.post(new BitmapResultTask(bitmapInput, decodeByteArray));
        } catch (final IOException e) {
            // An I/O failure reaches the callback as the exception message, posted to the main
            // thread just as a success is.
            this.handler.post(() -> bitmapInput.callback.onError(e.getMessage()));
        } finally {
            if (connection != null) {
                ByteUtils.disconnect(connection);
            }

            ArrayUtil.closeQuietly(inputStream);
        }
    }

    /**
     * Reads the stream to its end in 1024-byte chunks and closes both streams; the returned array
     * is never null.
     */
    public final byte[] readBytes(final InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[512 * 2];
            int bufferSize;
            while ((bufferSize = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, bufferSize);
            }
        } catch (Exception e) {
            // whatever was read before the failure is returned
        } finally {
            ArrayUtil.closeQuietly(byteArrayOutputStream);
            ArrayUtil.closeQuietly(inputStream);
        }

        return byteArrayOutputStream != null ?
                byteArrayOutputStream.toByteArray() : new byte[]{};
    }
}
