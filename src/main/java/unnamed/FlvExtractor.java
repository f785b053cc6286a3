/*
 * Reads an FLV stream as a state machine: header, skip the previous-tag size, tag header, tag
 * data, and then back to skipping. read loops until a tag is consumed (returns 0) or the input
 * ends (returns -1). Audio and video tags go to per-track readers, and script tags go to the
 * metadata reader for the duration. One seek map is sent, either from that duration or as unknown
 * duration before the first audio or video sample. Timestamps are shifted so output starts at zero
 * when no duration is known.
 */
package unnamed;

import java.io.IOException;

/**
 * An FLV extractor.
 */
public final class FlvExtractor implements Extractor2 {

    private static final int STATE_READING_FLV_HEADER = 1;
    private static final int STATE_SKIPPING_TO_TAG_HEADER = 2;
    private static final int STATE_READING_TAG_HEADER = 3;
    private static final int STATE_READING_TAG_DATA = 4;

    private static final int FLV_HEADER_SIZE = 9;
    private static final int TAG_HEADER_SIZE = 11;
    private static final int TAG_TYPE_AUDIO = 8;
    private static final int TAG_TYPE_VIDEO = 9;
    private static final int TAG_TYPE_SCRIPT_DATA = 18;
    // "FLV" read as a 24-bit integer.
    private static final int FLV_TAG = 4607062;
    /**
     * Marker for an unknown duration, compared against the metadata reader's duration.
     */
    private static final long TIME_UNSET = -9223372036854775807L;

    public final ParsableByteArray scratch;
    public final ParsableByteArray flvHeader;
    public final ParsableByteArray tagHeader;
    public final ParsableByteArray tagData;
    public final Amf0MetadataReader metadataReader;

    public ExtractorOutput2 output;

    public int state;
    public int previousTagSize;

    // Tag data.
    public boolean hasStartTimestamp;
    public long timestampOffsetUs;
    public int tagType;
    public int tagDataSize;
    public long tagTimestampUs;
    public AudioTagReader audioReader;
    public VideoTagReader videoReader;
    public boolean seekMapSent;

    public FlvExtractor() {
        scratch = new ParsableByteArray(4);
        flvHeader = new ParsableByteArray(FLV_HEADER_SIZE);
        tagHeader = new ParsableByteArray(TAG_HEADER_SIZE);
        tagData = new ParsableByteArray();
        metadataReader = new Amf0MetadataReader();
        state = STATE_READING_FLV_HEADER;
    }

    @Override
    public void release() {
        // Do nothing.
    }

    /**
     * Sends an unknown-duration seek map at most once, so a later duration from metadata is never
     * sent.
     */
    public final void sendSeekMap() {
        if (!seekMapSent) {
            output.seekMap(new SeekPoints.ConstantSeekMap(TIME_UNSET, 0L));
            seekMapSent = true;
        }
    }

    public final ParsableByteArray prepareTagData(BufferedStreamReader input)
            throws IOException, InterruptedException {
        // Grows to the larger of double the array or the tag size. Example: length 100 and size
        // 150 give 200; size 500 gives 500.
        if (tagDataSize > tagData.data.length) {
            tagData.data = new byte[Math.max(tagData.data.length * 2, tagDataSize)];
            tagData.limit = 0;
            tagData.position = 0;
        } else {
            tagData.setPosition(0);
        }
        tagData.setLimit(tagDataSize);
        input.readFully(tagData.data, 0, tagDataSize, false);
        return tagData;
    }

    @Override
    public int read(BufferedStreamReader input, PositionHolder seekPosition) throws IOException, InterruptedException {
        while (true) {
            switch (state) {
                case STATE_READING_FLV_HEADER:
                    // Returning -1 here signals end of input before a complete header.
                    if (!input.readFully(flvHeader.data, 0, FLV_HEADER_SIZE, true)) {
                        return -1;
                    }
                    parseHeader();
                    break;
                case STATE_SKIPPING_TO_TAG_HEADER:
                    input.skipFully(previousTagSize);
                    previousTagSize = 0;
                    state = STATE_READING_TAG_HEADER;
                    break;
                case STATE_READING_TAG_HEADER:
                    if (!readTagHeader(input)) {
                        return -1;
                    }
                    break;
                case STATE_READING_TAG_DATA:
                    // Skipped tags return false, so the loop continues to the next tag without
                    // returning.
                    if (readTagData(input)) {
                        return 0;
                    }
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    @Override
    public void init(ExtractorOutput2 output) {
        this.output = output;
    }

    @Override
    public void seek(long position, long timeUs) {
        // Every seek restarts at the file header and clears the timestamp base; the position and
        // time arguments are not used.
        state = STATE_READING_FLV_HEADER;
        hasStartTimestamp = false;
        previousTagSize = 0;
    }

    @Override
    public boolean sniff(BufferedStreamReader input)
            throws IOException, InterruptedException {
        input.peekFully(scratch.data, 0, 3, false);
        scratch.setPosition(0);
        if (scratch.readUnsignedInt24() != FLV_TAG) {
            return false;
        }

        input.peekFully(scratch.data, 0, 2, false);
        scratch.setPosition(0);
        // Clearing bits 0 and 2 leaves only bits that must be zero; parseHeader reads those two
        // bits as the video and audio flags.
        if ((scratch.readUnsignedShort() & 0xFA) != 0) {
            return false;
        }

        input.peekFully(scratch.data, 0, 4, false);
        scratch.setPosition(0);
        int dataOffset = scratch.readUnsignedIntToInt();

        // Restart peeking from the beginning and move past the header.
        input.position = 0;
        input.readFullyBuffered(dataOffset, false);

        input.peekFully(scratch.data, 0, 4, false);
        scratch.setPosition(0);

        // The 4 bytes after the header, the first previous-tag size, must be zero.
        return scratch.readUnsignedInt() == 0;
    }

    /**
     * Parses FLV header
     */
    private void parseHeader() {
        flvHeader.setPosition(0);
        flvHeader.skipBytes(4); // Skip signature.
        int flags = flvHeader.readUnsignedByte();
        boolean hasAudio = (flags & 0x04) != 0;
        boolean hasVideo = (flags & 0x01) != 0;

        // Readers are created only once, so reading the header again after a seek reuses the
        // existing tracks; the track ids are the tag types.
        boolean videoTrackNeedsSetup = hasVideo && videoReader == null;
        boolean audioTrackNeedsSetup = hasAudio && audioReader == null;
        if (audioTrackNeedsSetup) {
            audioReader = new AudioTagReader(output.track(TAG_TYPE_AUDIO, 1));
        }
        if (videoTrackNeedsSetup) {
            videoReader = new VideoTagReader(output.track(TAG_TYPE_VIDEO, 2));
        }
        output.endTracks();
        int headerSize = flvHeader.readUnsignedIntToInt();

        // Skip the rest of the header plus the first previous-tag-size field.
        previousTagSize = headerSize - FLV_HEADER_SIZE + 4;
        state = STATE_SKIPPING_TO_TAG_HEADER;
    }

    private boolean readTagHeader(BufferedStreamReader input) throws IOException, InterruptedException {
        if (!input.readFully(tagHeader.data, 0, TAG_HEADER_SIZE, true)) {
            return false;
        }

        tagHeader.setPosition(0);
        tagType = tagHeader.readUnsignedByte();
        tagDataSize = tagHeader.readUnsignedInt24();
        tagTimestampUs = tagHeader.readUnsignedInt24();
        // The 24-bit timestamp gets its upper 8 bits from the next byte and is converted from
        // milliseconds to microseconds. Example: 16 ms gives 16000 µs.
        tagTimestampUs = (tagHeader.readUnsignedByte() << 24 | tagTimestampUs) * 1000;
        tagHeader.skipBytes(3); // Skip stream Id.
        state = STATE_READING_TAG_DATA;
        return true;
    }

    private boolean readTagData(BufferedStreamReader input) throws IOException, InterruptedException {
        boolean wasConsumed = true;
        boolean wasSampleOutput = false;
        long timestampUs = 0;
        // Before the first sample, the time is the raw tag time if the metadata duration is known,
        // and 0 otherwise.
        if (hasStartTimestamp) {
            timestampUs = this.timestampOffsetUs + tagTimestampUs;
        } else {
            boolean durationSet = metadataReader.duration != TIME_UNSET;
            if (durationSet) {
                timestampUs = tagTimestampUs;
            }
        }

        if (tagType == TAG_TYPE_AUDIO && audioReader != null) {
            sendSeekMap();
            wasSampleOutput = audioReader.consume(prepareTagData(input), timestampUs);
        } else if (tagType == TAG_TYPE_VIDEO && videoReader != null) {
            sendSeekMap();
            wasSampleOutput = videoReader.consume(prepareTagData(input), timestampUs);
        } else if (tagType == TAG_TYPE_SCRIPT_DATA && !seekMapSent) {
            wasSampleOutput = metadataReader.consume(prepareTagData(input), timestampUs);
            long durationUs = metadataReader.duration;
            if (durationUs != TIME_UNSET) {
                output.seekMap(new SeekPoints.ConstantSeekMap(durationUs, 0L));
                seekMapSent = true;
            }
        } else {
            input.skipFully(tagDataSize);
            wasConsumed = false;
        }

        if (!hasStartTimestamp && wasSampleOutput) {
            hasStartTimestamp = true;
            // Without a known duration, the first sample's time becomes the zero point. Example: a
            // first sample at 5000 ms gives an offset of -5,000,000 µs, so a tag at 5040 ms maps
            // to 40,000 µs.
            timestampOffsetUs =
                    (metadataReader.duration == TIME_UNSET) ? -tagTimestampUs : 0;
        }

        // The next step skips the 4-byte previous-tag-size field that follows every tag.
        previousTagSize = 4;
        state = STATE_SKIPPING_TO_TAG_HEADER;
        return wasConsumed;
    }
}
