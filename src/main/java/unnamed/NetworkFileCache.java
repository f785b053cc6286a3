package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stores downloaded data as files in a dedicated cache directory. The directory is created on
 * demand, and file names are derived from the URL.
 */
public class NetworkFileCache {
	public final Context context;

	public NetworkFileCache(Context context) {
		this.context = context.getApplicationContext();
	}

	public static String getFileName(String url, FileType fileType, boolean isTemp) {
		return "lottie_cache_" + url.replaceAll("\\W+", "")
				+ (isTemp ? (".temp" + fileType.extension) : fileType.extension);
	}

	public final File getCacheDirectory() {
		File file = new File(this.context.getCacheDir(), "lottie_network_cache");

		// A plain file that sits on the directory's name is deleted so that the directory can be
		// created in its place.
		if (file.isFile())
			file.delete();

		if (!file.exists())
			file.mkdirs();

		return file;
	}

	/**
	 * Copies the stream into the temp-named file in 1 KB chunks and returns that file. Both
	 * streams are closed even when the copy fails: the output stream first, then the input stream.
	 */
	public File writeFile(String url, InputStream inputStream, FileType fileType) throws IOException {
		File file;
		String fileName = getFileName(url, fileType, true);

		File cacheDirectory = getCacheDirectory();

		file = new File(cacheDirectory, fileName);

		try {
			OutputStream output = new FileOutputStream(file);

			try {
				byte[] buffer = new byte[1024];
				int read;

				while ((read = inputStream.read(buffer)) != -1)
					output.write(buffer, 0, read);

				output.flush();
			} finally {
				output.close();
			}
		} finally {
			inputStream.close();
		}

		return file;
	}
}
