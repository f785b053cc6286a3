/*
 * Keeps an image's URL, the stream read from it and the Task that yields the Bitmap; close shuts
 * the stream without throwing an IOException.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import android.graphics.Bitmap;
import android.support.annotation.LoggingProperties;

import java.io.Closeable;
import java.io.InputStream;
import java.net.URL;

public class RemoteImageLoader implements Closeable {

	public final URL url;

	/**
	 * Volatile, so a close called on another thread sees the stream that was most recently
	 * assigned.
	 */
	public volatile InputStream inputStream;

	public Task<Bitmap> bitmapTask;

	public RemoteImageLoader(URL url) {
		this.url = url;
	}

	@Override
	public void close() {
		try {
			ArrayUtil.closeQuietly(inputStream);
		} catch (NullPointerException e) {
			LoggingProperties.DisableLogging();
		}
	}
}
