package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;

/**
 * Decodes the metadata held in an input buffer; null when the buffer holds none it can read.
 */
public interface MetadataDecoder {
    Metadata decode(MetadataInputBuffer buffer);
}
