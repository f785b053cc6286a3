/*
 * Splits a byte stream into AAC frames. It looks for a 0x56 sync byte, takes a 13-bit frame size
 * from the next two bytes, gathers that many bytes into scratchBuffer, and then parses the frame
 * bit by bit with bitReader. A frame either carries a new stream mux config, which sets the Format
 * written to trackOutput, or reuses the stored one; frames that arrive before any config are
 * dropped. The state and the partly filled buffer persist between onFailure calls, so one frame
 * may arrive over several chunks. onResult must run first to create trackOutput, onStart restarts
 * the search, and onProgress sets the time of the next sample.
 */
package unnamed;

import android.util.Pair;

import com.google.android.exoplayer2.Format;

import java.util.Collections;

/**
 * Reads AAC frames from a LATM stream.
 */
public final class AacReader implements TransferListener {

    /**
     * onFailure steps through these three states and then the literal state 3, which copies the
     * frame body.
     */
    private static final int STATE_FINDING_SAMPLE = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_SAMPLE = 2;

    private static final int SYNC_BYTE_FIRST = 0x56;

    public final String language;
    public final ParsableByteArray scratchBuffer;
    public final BitReader bitReader;

    public int state;
    public boolean hasStreamMuxConfig;
    public long sampleTimeUs;

    public int sampleRate;
    public int channelCount;

    public String trackId;
    public TrackOutput trackOutput;

    /**
     * The byte after the sync byte; its low five bits become the high bits of frameSize.
     */
    public int lastHeaderByte;
    /**
     * Counts the frame bytes copied so far, so a frame can be finished by a later call.
     */
    public int bytesRead;

    // The audioMuxVersionA variable, in the LATM specification.
    public int audioMuxVersionA;
    /**
     * Frame size in bytes; it has 13 bits, so it is at most 8191.
     */
    public int frameSize;
    public int numSubframes;
    public long otherDataLenBits;
    public boolean otherDataPresent;

    public long frameDurationUs;
    public int frameLengthType;
    /**
     * Holds the last format sent; a new one is written only when the parsed format differs.
     */
    public Format format;

    /**
     * Constructs a new reader.
     *
     * @param language Track language.
     */
    public AacReader(String language) {
        this.language = language;
        scratchBuffer = new ParsableByteArray(1024);
        // bitReader reads the same array, so bytes copied into scratchBuffer.data are what it
        // parses.
        bitReader = new BitReader(scratchBuffer.data);
    }

    @Override
    public void onStart() {
        state = STATE_FINDING_SAMPLE;
        // With this cleared, frames that reuse a config are dropped until a new config is parsed.
        hasStreamMuxConfig = false;
    }

    @Override
    public void onFailure(ParsableByteArray data) throws ParserException {
        // Each pass handles one state and may move to the next; the loop ends only when the chunk
        // is used up, and a later call resumes from the saved state.
        while (data.bytesLeft() > 0) {
            switch (state) {
                case STATE_FINDING_SAMPLE:
                    int next = data.readUnsignedByte();
                    if (next == SYNC_BYTE_FIRST) {
                        state = STATE_READING_HEADER;
                    }
                    break;
                case STATE_READING_HEADER:
                    int secondHeaderByte = data.readUnsignedByte();
                    // The top three bits must all be set. Another 0x56 keeps the reader here so it
                    // can resync on that byte; any other byte sends it back to the search.
                    if ((secondHeaderByte & 0xE0) == 0xE0) {
                        lastHeaderByte = secondHeaderByte;
                        state = STATE_READING_SAMPLE;
                    } else if (secondHeaderByte != SYNC_BYTE_FIRST) {
                        state = STATE_FINDING_SAMPLE;
                    }
                    break;
                case STATE_READING_SAMPLE:
                    // Example: a saved byte 0xE1 and a next byte 0x20 give (0x01 << 8) | 0x20 =
                    // 288 bytes.
                    frameSize = ((lastHeaderByte & ~0xE0) << 8) | data.readUnsignedByte();
                    if (frameSize > scratchBuffer.data.length) {
                        // Grow the buffer and point the bit reader at the new array.
                        scratchBuffer.data = new byte[frameSize];
                        scratchBuffer.limit = frameSize;
                        scratchBuffer.position = 0;
                        // bitReader keeps its own array reference and offsets, so they must be
                        // repointed and reset, or it would keep reading the old array.
                        bitReader.buffer = scratchBuffer.data;
                        bitReader.byteOffset = 0;
                        bitReader.bitOffset = 0;
                        bitReader.byteLimit = scratchBuffer.data.length;
                    }
                    bytesRead = 0;
                    state = 3;
                    break;
                case 3:
                    // Copies as much as both the chunk and the frame allow; while the frame is
                    // short, state stays 3 and the next call continues at bytesRead.
                    int bytesToWrite = Math.min(data.bytesLeft(), frameSize - bytesRead);
                    data.readBytes(bitReader.buffer, bytesRead, bytesToWrite);
                    bytesRead += bytesToWrite;
                    if (bytesRead != frameSize) {
                        break;
                    }
                    bitReader.seekToBit(0);
                    // The labeled block lets a frame that reuses a config before one exists skip
                    // all output, yet still reach the reset to the search state.
                    readFrame:
                    {
                        // A cleared first bit means a new stream mux config follows; a set bit
                        // reuses the stored one.
                        if (!bitReader.readBoolean()) {
                            hasStreamMuxConfig = true;

                            int audioMuxVersion = bitReader.readBits(1);
                            audioMuxVersionA = audioMuxVersion == 1 ? bitReader.readBits(1) : 0;
                            if (audioMuxVersionA != 0) {
                                throw new ParserException();
                            }

                            if (audioMuxVersion == 1) {
                                // Skip taraBufferFullness.
                                readLatmValue(bitReader);
                            }

                            if (!bitReader.readBoolean()) {
                                throw new ParserException();
                            }

                            // Only a single program and layer, with both fields zero, are
                            // accepted.
                            numSubframes = bitReader.readBits(6);
                            int numProgram = bitReader.readBits(4);
                            int numLayer = bitReader.readBits(3);
                            if (numProgram != 0 || numLayer != 0) {
                                throw new ParserException();
                            }

                            if (audioMuxVersion == 0) {
                                // The config is parsed once to learn its length in bits, then
                                // re-read raw from the saved position. Example: a 13-bit config
                                // gives (13 + 7) / 8 = 2 bytes.
                                int startPosition = bitReader.bitPosition();
                                int configLength = parseAudioSpecificConfig(bitReader);
                                bitReader.seekToBit(startPosition);
                                byte[] initData = new byte[(configLength + 7) / 8];
                                bitReader.readBitsInto(initData, 0, configLength);
                                Format newFormat = Format.j(trackId, "audio/mp4a-latm", null, -1, -1,
                                        channelCount, sampleRate, Collections.singletonList(initData), null, 0, language);
                                if (!newFormat.equals(format)) {
                                    format = newFormat;
                                    frameDurationUs = 1024000000L / newFormat.C;
                                    trackOutput.writeFormat(newFormat);
                                }
                            } else {
                                // For version 1 the config length is given first as a LATM value;
                                // after parsing, the rest of that length is skipped.
                                bitReader.skipBits((int) readLatmValue(bitReader) - parseAudioSpecificConfig(bitReader));
                            }

                            frameLengthType = bitReader.readBits(3);
                            // Each frame length type is followed by a fixed number of bits; type 2
                            // falls to default and throws.
                            switch (frameLengthType) {
                                case 0:
                                    bitReader.skipBits(8);
                                    break;
                                case 1:
                                    bitReader.skipBits(9);
                                    break;
                                case 3:
                                case 4:
                                case 5:
                                    bitReader.skipBits(6);
                                    break;
                                case 6:
                                case 7:
                                    bitReader.skipBits(1);
                                    break;
                                default:
                                    throw new IllegalStateException();
                            }

                            otherDataPresent = bitReader.readBoolean();
                            otherDataLenBits = 0L;
                            if (otherDataPresent) {
                                if (audioMuxVersion == 1) {
                                    otherDataLenBits = readLatmValue(bitReader);
                                } else {
                                    boolean otherDataLenEsc;
                                    // Escape-coded length: each round reads a continue flag and 8
                                    // bits, and shifts the total left by 8. Example: flag 1 with
                                    // 0x01, then flag 0 with 0x02, gives 0x0102 = 258 bits.
                                    do {
                                        otherDataLenEsc = bitReader.readBoolean();
                                        otherDataLenBits = (otherDataLenBits << 8) + bitReader.readBits(8);
                                    } while (otherDataLenEsc);
                                }
                            }

                            if (bitReader.readBoolean()) {
                                // Skip the CRC checksum.
                                bitReader.skipBits(8);
                            }
                        } else if (!hasStreamMuxConfig) {
                            break readFrame;
                        }

                        // These checks run for both new and reused configs, so only version A 0,
                        // zero subframes and frame length type 0 reach output.
                        if (audioMuxVersionA != 0) {
                            throw new ParserException();
                        }

                        if (numSubframes != 0) {
                            throw new ParserException();
                        }

                        if (frameLengthType != 0) {
                            throw new ParserException();
                        }

                        int frameLength = 0;

                        int muxLengthByte;
                        // The payload length is a run of bytes summed until one is below 255.
                        // Example: 255 then 10 gives 265 bytes.
                        do {
                            muxLengthByte = bitReader.readBits(8);
                            frameLength += muxLengthByte;
                        } while (muxLengthByte == 255);

                        int byteOffset = bitReader.bitPosition();
                        // Rejects a payload longer than the bits left in the frame; byteOffset is
                        // a bit position, and long arithmetic avoids overflow.
                        if ((long) frameLength * 8 > (long) frameSize * 8 - byteOffset) {
                            throw new ParserException();
                        }
                        // A byte-aligned payload can be read in place; otherwise its bits are
                        // copied to the start of the array so writeSampleData reads whole bytes.
                        if ((byteOffset & 0x07) == 0) {
                            this.scratchBuffer.setPosition(byteOffset >> 3);
                        } else {
                            bitReader.readBitsInto(this.scratchBuffer.data, 0, frameLength * 8);
                            this.scratchBuffer.setPosition(0);
                        }

                        this.trackOutput.writeSampleData(this.scratchBuffer, frameLength);
                        this.trackOutput.writeSampleMetadata(this.sampleTimeUs, 1, frameLength, 0, null);
                        this.sampleTimeUs += this.frameDurationUs;
                        if (this.otherDataPresent) {
                            bitReader.skipBits((int) this.otherDataLenBits);
                        }
                    }

                    // Whether the frame was written or dropped, the next byte starts a new sync
                    // search.
                    this.state = STATE_FINDING_SAMPLE;
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    /**
     * Measures the bits the config used by comparing bitsLeft before and after parsing, and stores
     * sampleRate and channelCount as a side effect.
     */
    public final int parseAudioSpecificConfig(BitReader bitReader) throws ParserException {
        int bitsLeft = bitReader.bitsLeft();
        Pair<Integer, Integer> config = AacConfigParser.parseAudioSpecificConfig(bitReader, true);
        sampleRate = config.first;
        channelCount = config.second;
        return bitsLeft - bitReader.bitsLeft();
    }

    /**
     * Two bits give the byte count minus one, then that many bytes form the value. Example: bits
     * 01 read 16 bits.
     */
    public static long readLatmValue(BitReader bitReader) {
        int bytesForValue = bitReader.readBits(2);
        return bitReader.readBits(8 * (bytesForValue + 1));
    }

    @Override
    public void onFinish() {
        // Do nothing.
    }

    @Override
    public void onResult(ExtractorOutput2 extractorOutput, PayloadReader.ReaderInitializer readerInitializer) {
        readerInitializer.generateNewId();
        trackOutput = extractorOutput.track(readerInitializer.getLastId(), 1);
        trackId = readerInitializer.getId();
    }

    @Override
    public void onProgress(long timeUs, int flags) {
        // Applies to the next frame written; each written frame then adds frameDurationUs.
        sampleTimeUs = timeUs;
    }
}
