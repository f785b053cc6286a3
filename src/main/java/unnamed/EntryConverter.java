/*
 * Both conversions from an ExoPlayer metadata entry return null for every input.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.Metadata;

public final class EntryConverter {
    public static byte[] getEntryData(Metadata.Entry entry) {
        return null;
    }

    public static Format toFormat(Metadata.Entry entry) {
        return null;
    }
}
