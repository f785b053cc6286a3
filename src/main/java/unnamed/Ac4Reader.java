/*
 * Splits an AC-4 stream that arrives in chunks of any size into whole sync frames and writes each
 * one as a sample to a track output. onFailure runs a three-state machine. State 0 scans for the
 * two-byte sync word, state 1 fills a 16-byte header whose array is shared with bitArray and
 * parses it, and state 2 copies the rest of the frame, emits sample metadata and returns to state
 * 0. onResult must run first to set trackId and trackOutput, onProgress sets the time of the next
 * frame, and onStart resets parsing so the next data begins a fresh sync search.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

public final class Ac4Reader implements TransferListener {
    /**
     * Reads the same 16-byte array that headerBuffer wraps, so header bytes copied into
     * headerBuffer.data are what parseSyncFrameInfo sees.
     */
    public final BitReader bitArray;
    /**
     * Counts bytes of the current frame, including the two sync bytes and the header, so it
     * reaches 16 when the header is complete and frameSize when the frame ends.
     */
    public int bytesRead;
    public Format format;
    public int frameSize;
    public boolean isSecond;
    public final String language;
    /**
     * True when the last byte scanned was 0xAC; it is kept across calls so a sync word split
     * between two chunks is still found.
     */
    public boolean lastWasSync;
    public long sampleDurationUs;
    public int state;
    /**
     * Time of the next frame; it is set by onProgress and advanced by sampleDurationUs after each
     * frame.
     */
    public long timeUs;
    public String trackId;
    public TrackOutput trackOutput;

    public Ac4Reader(String language) {
        BitReader bitReader = new BitReader(new byte[16]);
        this.bitArray = bitReader;
        this.headerBuffer = new ParsableByteArray(bitReader.data);
        this.state = 0;
        this.bytesRead = 0;
        this.lastWasSync = false;
        this.isSecond = false;
        this.language = language;
    }

    public final ParsableByteArray headerBuffer;

    @Override
    public void onFailure(ParsableByteArray data) {
        // Because state and bytesRead are fields, a state can stop partway when the chunk runs out
        // and resume on the next call.
        while (data.bytesLeft() > 0) {
            int state = this.state;
            if (state == 0) {
                // Look for the sync word 0xAC followed by 0x40 or 0x41
                boolean syncFound = false;
                while (data.bytesLeft() > 0) {
                    if (!this.lastWasSync) {
                        this.lastWasSync = data.readUnsignedByte() == 172;
                        continue;
                    }
                    int value = data.readUnsignedByte();
                    // An 0xAC here may itself begin the next sync word, so lastWasSync stays true
                    // even when this pair does not match.
                    this.lastWasSync = value == 172;
                    if (value == 64 || value == 65) {
                        this.isSecond = value == 65;
                        syncFound = true;
                        break;
                    }
                }
                if (syncFound) {
                    this.state = 1;
                    // The scan has already consumed the sync bytes, so they are written back into
                    // the header to be parsed and output with it.
                    byte[] header = this.headerBuffer.data;
                    header[0] = -84;
                    header[1] = (byte) (!this.isSecond ? 64 : 65);
                    this.bytesRead = 2;
                }
            } else if (state == 1) {
                // Collect the 16 header bytes
                byte[] header = this.headerBuffer.data;
                int bytesToRead = Math.min(data.bytesLeft(), 16 - this.bytesRead);
                System.arraycopy(data.data, data.position, header, this.bytesRead, bytesToRead);
                data.position += bytesToRead;
                // Parsing waits until all 16 bytes are present; a short chunk only adds to
                // bytesRead, and the next call continues here.
                if ((this.bytesRead += bytesToRead) == 16) {
                    this.bitArray.setPosition(0);
                    Ac4Headers.SyncFrameInfo frameInfo = Ac4Headers.parseSyncFrameInfo(this.bitArray);
                    Format format = this.format;
                    // A new Format is sent only when the channel count, sample rate or MIME type
                    // changes, so identical frames do not resend it.
                    if (format == null || frameInfo.channelCount != format.channelCount || frameInfo.sampleRate != format.sampleRate || !"audio/ac4".equals(format.sampleMimeType)) {
                        Format newFormat = this.format = Format.createAudioSampleFormat(this.trackId, "audio/ac4", null, -1, -1, frameInfo.channelCount, frameInfo.sampleRate, null, null, 0, this.language);
                        this.trackOutput.format(newFormat);
                    }
                    this.frameSize = frameInfo.frameSize;
                    // Example: 2048 samples at 48000 Hz gives 2048 * 1000000 / 48000 = 42666 µs,
                    // truncated, and this is added to timeUs after each frame.
                    this.sampleDurationUs = frameInfo.sampleCount * 1000000L / this.format.sampleRate;
                    this.headerBuffer.setPosition(0);
                    // The header goes out as sample data first, so the sample size frameSize
                    // includes these 16 bytes.
                    this.trackOutput.sampleData(this.headerBuffer, 16);
                    this.state = 2;
                }
            } else if (state == 2) {
                // Pass the rest of the frame through to the output
                int bytesToRead = Math.min(data.bytesLeft(), this.frameSize - this.bytesRead);
                // The read is capped at frameSize minus bytesRead, so bytes past the frame end
                // stay in the chunk for the next sync search.
                this.trackOutput.sampleData(data, bytesToRead);
                this.bytesRead += bytesToRead;
                int frameSize = this.frameSize;
                if (this.bytesRead == frameSize) {
                    // Metadata is written only after the whole frame has passed through, at timeUs
                    // with flags 1 and size frameSize.
                    this.trackOutput.sampleMetadata(this.timeUs, 1, frameSize, 0, null);
                    this.timeUs += this.sampleDurationUs;
                    this.state = 0;
                }
            }
        }
    }

    @Override
    public void onStart() {
        // Drops any partial frame and sync state; timeUs and format are kept.
        this.state = 0;
        this.bytesRead = 0;
        this.lastWasSync = false;
        this.isSecond = false;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onResult(ExtractorOutput2 extractorOutput, PayloadReader.ReaderInitializer initializer) {
        initializer.generateNewId();
        this.trackId = initializer.getFormatId();
        // Requests track type 1 under the id from the initializer; trackOutput must exist before
        // onFailure receives data.
        this.trackOutput = extractorOutput.track(initializer.getTrackId(), 1);
    }

    @Override
    public void onProgress(long pesTimeUs, int flags) {
        // The flags argument is unused; the next frame's timestamp starts from pesTimeUs.
        this.timeUs = pesTimeUs;
    }
}
