package unnamed;

import com.google.android.exoplayer2.Format;

/** Parses a continuous SCTE-35 byte stream and extracts SCTE-35 sections. */
public final class Scte35Reader implements SectionPayloadReader {
    public SeekTimestamp timestamp;
    public TrackOutput trackOutput;
    public boolean formatWritten;

    @Override
    public void init(
            SeekTimestamp timestampAdjuster,
            ExtractorOutput2 extractorOutput,
            PayloadReader.ReaderInitializer idGenerator) {
        this.timestamp = timestampAdjuster;
        idGenerator.generateNewId2();
        // Track type 4 is passed as given; the placeholder format written here is replaced once a
        // timestamp offset is known.
        this.trackOutput = extractorOutput.track(idGenerator.getLastId(), 4);
        trackOutput.format(
                Format.createSampleFormat(
                        idGenerator.getId(),
                        "application/x-scte35",
                        /* codecs= */ null,
                        /* bitrate= */ -1,
                        /* drmInitData= */ null));
    }

    @Override
    public void onSampleData(ParsableByteArray sectionData) {
        if (!formatWritten) {
            // As we don't know the presentation timestamp until we see the first sample, format
            // writing is delayed until then.
            if (timestamp.getTimestampOffsetUs() == -9223372036854775807L) {
                // There is no timestamp offset set yet (neither sample nor MPEG TS), so delay writing
                // the format until there is.
                return;
            }
            trackOutput.format(
                    Format.createSampleFormat(
                            /* id= */ null,
                            "application/x-scte35",
                            timestamp.getTimestampOffsetUs()));
            formatWritten = true;
        }
        int sampleSize = sectionData.bytesLeft();
        trackOutput.sampleData(sectionData, sampleSize);
        long timeUs;
        // -9223372036854775807L marks an unset time; with a last sample timestamp, the sample time
        // is that plus the offset.
        if (timestamp.lastSampleTimestampUs != -9223372036854775807L) {
            timeUs = timestamp.lastSampleTimestampUs + timestamp.timestampOffsetUs;
        } else {
            timeUs = timestamp.firstSampleTimestampUs;
            // Long.MAX_VALUE as the first timestamp is mapped to the unset marker rather than
            // passed on as a time.
            if (timeUs == Long.MAX_VALUE) {
                timeUs = -9223372036854775807L;
            }
        }
        // Each section is written as one whole sample with flag 1 at offset 0.
        trackOutput.sampleMetadata(timeUs, 1, sampleSize, 0, null);
    }
}
