package unnamed;

import com.google.android.exoplayer2.Format;

/** Parses a continuous MPEG audio byte stream and extracts individual frames. */
public final class Mp3Reader implements TransferListener {

    private static final int STATE_FINDING_SYNC = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_SAMPLE = 2;

    public final String language;
    public final ParsableByteArray headerScratch;
    public final MpegAudioHeader frameHeader;

    public String trackId;
    public TrackOutput trackOutput;

    public int state;
    public boolean hasOutputFormat;

    // Used to find the header.
    public boolean foundSync;

    // Used when reading the samples.
    public int bytesRead;
    public int frameSize;
    public long timestampUs;
    public long sampleDurationUs;

    /**
     * Byte 0 is fixed at 0xFF because findHeader moves past that byte without copying it. Only the
     * second sync byte is stored, and reading resumes at offset 2.
     */
    public Mp3Reader(String language) {
        state = STATE_FINDING_SYNC;
        headerScratch = new ParsableByteArray(4);
        headerScratch.data[0] = (byte) 0xFF;
        frameHeader = new MpegAudioHeader();
        this.language = language;
    }

    @Override
    public void onStart() {
        // Drops any partial header or frame. hasOutputFormat stays set, so the format is not sent
        // again.
        state = STATE_FINDING_SYNC;
        bytesRead = 0;
        foundSync = false;
    }

    @Override
    public void onFailure(ParsableByteArray data) {
        // State survives between calls, so a header or frame split across buffers continues where
        // it stopped. Each pass either consumes bytes or changes state.
        while (data.bytesLeft() > 0) {
            switch (state) {
                case STATE_FINDING_SYNC:
                    findHeader(data);
                    break;
                case STATE_READING_HEADER:
                    readHeaderRemainder(data);
                    break;
                case STATE_READING_SAMPLE:
                    readSample(data);
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    @Override
    public void onFinish() {
        // Do nothing
    }

    @Override
    public void onResult(ExtractorOutput2 output, PayloadReader.ReaderInitializer idGenerator) {
        idGenerator.generateNewId();
        trackId = idGenerator.getFormatId();
        trackOutput = output.track(idGenerator.getTrackId(), 1);
    }

    @Override
    public void onProgress(long pesTimeUs, int flags) {
        timestampUs = pesTimeUs;
    }

    /**
     * Attempts to locate the start of the next MPEG audio frame.
     *
     * <p>When a 0xFF byte followed by a byte with its top three bits set is found, the reading
     * position is advanced past that second byte, otherwise it is advanced to
     * {@link ParsableByteArray#limit}.
     *  @param pesBuffer The {@link ParsableByteArray} to search.
     */
    private void findHeader(ParsableByteArray pesBuffer) {
        byte[] data = pesBuffer.data;
        int startOffset = pesBuffer.position;
        int endOffset = pesBuffer.limit;
        for (int i = startOffset; i < endOffset; i++) {
            boolean byteIsFF = (data[i] & 0xFF) == 0xFF;
            // foundSync carries over between buffers, so an 0xFF at the end of one buffer and the
            // sync byte at the start of the next still match. The mask requires the top three
            // bits: 0xFB passes, 0xDF fails.
            boolean hasCandidateSyncByte = foundSync && (data[i] & 0xE0) == 0xE0;
            foundSync = byteIsFF;
            if (hasCandidateSyncByte) {
                pesBuffer.setPosition(i + 1);
                foundSync = false;
                headerScratch.data[1] = data[i];
                bytesRead = 2;
                state = STATE_READING_HEADER;
                return;
            }
        }
        pesBuffer.setPosition(endOffset);
    }

    /**
     * Attempts to read the remaining bytes of the four-byte frame header.
     *
     * <p>If a frame header is read in its entirety then the position is advanced to the start of the
     * frame body, otherwise the position is advanced to the end of the data.
     *
     * @param pesBuffer The {@link ParsableByteArray} to search.
     */
    private void readHeaderRemainder(ParsableByteArray pesBuffer) {
        int bytesToRead = Math.min(pesBuffer.bytesLeft(), 4 - bytesRead);
        pesBuffer.readBytes(headerScratch.data, bytesRead, bytesToRead);
        bytesRead += bytesToRead;
        if (bytesRead < 4) {
            return;
        }

        // We've read the header.
        headerScratch.setPosition(0);

        if (!MpegAudioHeader.populateHeader(headerScratch.readInt(), frameHeader)) {
            // The header isn't valid; start reading a new header.
            bytesRead = 0;
            state = STATE_FINDING_SYNC;
            return;
        }

        frameSize = frameHeader.frameSize;
        if (!hasOutputFormat) {
            // Computed once, from the first valid header, with integer truncation: 1152 samples at
            // 44100 Hz gives 26122 us.
            sampleDurationUs = (1000000L * frameHeader.samplesPerFrame) / frameHeader.sampleRate;
            Format format = Format.j(trackId, frameHeader.mimeType, null,
                    -1, 4096, frameHeader.channels, frameHeader.sampleRate, null, null, 0, language);
            trackOutput.format(format);
            hasOutputFormat = true;
        }

        headerScratch.setPosition(0);
        // The header is written as the first 4 bytes of the sample and bytesRead stays at 4, so
        // frameSize includes the header.
        trackOutput.sampleData(headerScratch, 4);
        state = STATE_READING_SAMPLE;
    }

    /** Attempts to read the remainder of the sample. */
    private void readSample(ParsableByteArray pesBuffer) {
        int bytesToRead = Math.min(pesBuffer.bytesLeft(), frameSize - bytesRead);
        trackOutput.sampleData(pesBuffer, bytesToRead);
        bytesRead += bytesToRead;
        if (bytesRead < frameSize) {
            // We haven't read the whole sample.
            return;
        }
        trackOutput.sampleMetadata(timestampUs, 1, frameSize, 0, null);
        // Timestamps advance by the fixed frame duration until onProgress supplies a new one.
        timestampUs += sampleDurationUs;
        // Start looking for the next frame.
        bytesRead = 0;
        state = STATE_FINDING_SYNC;
    }

}
