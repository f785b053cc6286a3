package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Keeps optimization counters and generated byte keys in one SharedPreferences file, reached
 * through a lazily created singleton. getInstance, getOrCreateBytes and update each call
 * MainThread.init() before they do anything else. The byte keys are stored as hex strings and are
 * decoded again when read.
 */
public class OptimizationStats {
	public static OptimizationStats instance;
	public final SharedPreferences prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.TURBO.prefName, Context.MODE_PRIVATE);

	public OptimizationStats() {
		// do nothing.
	}

	public static OptimizationStats getInstance() {
		MainThread.init();

		if (instance == null)
			instance = new OptimizationStats();

		return instance;
	}

	/**
	 * data is written to prefs with Activity.MODE_PRIVATE which should be
	 * only readable by this app.
	 */
	public final byte[] getOrCreateBytes(final String key, final int size) {
		MainThread.init();
		final SharedPreferences pref = this.prefs;
		byte[] data = null;
		String dataString = pref.getString(key, null);

		// A stored string is decoded two hex digits at a time, so "0aff" yields {0x0A, 0xFF}. A
		// string of odd length is treated as absent, so fresh bytes are generated and overwrite
		// it.
		if ((dataString != null) && ((dataString.length() % 2) == 0)) {
			final int len = dataString.length();
			data = new byte[len / 2];

			for (int i = 0; i < len; i += 2)
				data[i / 2] = (byte) ((Character.digit(dataString.charAt(i), 16) << 4) | Character.digit(dataString.charAt(i + 1), 16));
		}

		if (data == null) {
			FileInputStream urandom = null;

			try {
				urandom = new FileInputStream("/dev/urandom");
				data = new byte[size];

				int bytesRead = urandom.read(data);

				// A read that returns -1 or too few bytes throws here and drops into the fallback
				// below.
				if ((bytesRead < size) && (bytesRead < 1024))
					throw new IOException();
			} catch (final IOException ignored) {
				// The fallback is the 36 ASCII characters of a random UUID string, so its length
				// does not depend on size.
				data = UUID.randomUUID().toString().getBytes();
			} finally {
				if (urandom != null) {
					try {
						urandom.close();
					} catch (final IOException ignored) {
						// do nothing.
					}
				}
			}

			final SharedPreferences.Editor prefsEditor = pref.edit();

			// Whatever bytes were produced are saved as hex. Later calls return the saved bytes,
			// whatever size they ask for.
			prefsEditor.putString(key, AppUtils2.bytesToHex(data)).apply();
		}

		return data;
	}

	public long getCompressedBytes() {
		// Each counter reads 0 until update has written it.
		return prefs.getLong("compressed_bytes", 0);
	}

	public long getUncompressedBytes() {
		return prefs.getLong("uncompressed_bytes", 0);
	}

	public int getAdsBlocked() {
		return prefs.getInt("ads_blocked", 0);
	}

	public final void update(long compressedBytes, long uncompressedBytes, int videosOptimized, int adsBlocked) {
		MainThread.init();
		prefs.edit()
				.putLong("compressed_bytes", compressedBytes)
				.putLong("uncompressed_bytes", uncompressedBytes)
				.putInt("videos_optimized", videosOptimized)
				.putInt("ads_blocked", adsBlocked)
				.apply();
	}
}
