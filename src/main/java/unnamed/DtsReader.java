/*
 * Splits a DTS byte stream into samples for one track, driven by a three-state machine. onFailure
 * takes chunks of any size and resumes where the last chunk stopped: it scans for a sync word,
 * collects an 18-byte header, then copies the rest of the frame. The first complete header also
 * builds the track format, so onResult must have created the output before any data arrives.
 * onProgress sets the timestamp for the next samples, and onStart drops any partial sync match and
 * returns to scanning.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.util.Arrays;

/**
 * Parses a continuous DTS byte stream and extracts individual samples.
 */
public final class DtsReader implements TransferListener {

    private static final int STATE_FINDING_SYNC = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_SAMPLE = 2;

    public final String trackId;

    /**
     * Holds the 18-byte header being collected; its first four bytes are the sync word.
     */
    public final ParsableByteArray buffer;

    public String language;
    public TrackOutput output;
    /**
     * One of the STATE_ constants; it persists across onFailure calls so a frame can span several
     * chunks.
     */
    public int state;

    /**
     * Bytes of the current frame consumed so far: header bytes while reading the header, then
     * header plus body bytes.
     */
    public int frameOffset;
    /**
     * The last four bytes seen while scanning, shifted in one byte at a time.
     */
    public int syncWord;

    /**
     * Timestamp given to the next sample; set by onProgress and advanced by frameDurationUs after
     * each frame.
     */
    public long timeUs;
    /**
     * Whole frame length in bytes, header included.
     */
    public int frameSize;

    public long frameDurationUs;
    /**
     * Built from the first header only; every later frame's duration uses this format's sample
     * rate.
     */
    public Format format;

    public DtsReader(String trackId) {
        this.trackId = trackId;
        buffer = new ParsableByteArray(new byte[18]);
        state = STATE_FINDING_SYNC;
    }

    @Override
    public void onStart() {
        state = STATE_FINDING_SYNC;
        frameOffset = 0;
        syncWord = 0;
    }

    @Override
    public void onResult(ExtractorOutput2 output, PayloadReader.ReaderInitializer idGenerator) {
        // generateNewId2 runs first, so getId and getLastId both see the new id; getId becomes the
        // language.
        idGenerator.generateNewId2();
        language = idGenerator.getId();
        this.output = output.track(idGenerator.getLastId(), 1);
    }

    @Override
    public void onFailure(ParsableByteArray data) {

        while (true) {
            // Set to 1 only when a sync word is found, which moves to header reading; otherwise
            // the chunk ends still scanning and syncWord keeps its partial bytes.
            int bytesRead = 0;
            if (!(data.bytesLeft() > 0)) {
                break;
            }

            int state = this.state;
            if (state == STATE_FINDING_SYNC) {
                while (true) {
                    if (data.bytesLeft() <= 0) {
                        break;
                    }

                    // Example: after bytes A, B, C, D syncWord holds them as one big-endian int,
                    // and a fifth byte pushes A out.
                    syncWord = (syncWord << 8) | data.readUnsignedByte();
                    // one of the known DTS sync words
                    if (syncWord == 2147385345 || syncWord == -25230976 || syncWord == 536864768 || syncWord == -14745368) {
                        byte[] headerData = buffer.data;
                        // The sync word was already consumed from data, so it is written back as
                        // the first four header bytes.
                        headerData[0] = (byte) ((syncWord >> 24) & 0xFF);
                        headerData[1] = (byte) ((syncWord >> 16) & 0xFF);
                        headerData[2] = (byte) ((syncWord >> 8) & 0xFF);
                        headerData[3] = (byte) (syncWord & 0xFF);
                        frameOffset = 4;
                        syncWord = 0;
                        bytesRead = 1;
                        break;
                    }
                }

                if (bytesRead != 0) {
                    this.state = STATE_READING_HEADER;
                }
            } else if (state == STATE_READING_HEADER) {
                byte[] headerData = buffer.data;
                // A short chunk leaves frameOffset below 18, and the next call continues the copy.
                int bytesToRead = Math.min(data.bytesLeft(), 18 - frameOffset);
                System.arraycopy(data.data, data.position, headerData, frameOffset, bytesToRead);
                data.position += bytesToRead;
                frameOffset += bytesToRead;
                if (frameOffset == 18) {
                    headerData = buffer.data;

                    // Only the first frame's header is parsed for the format; later headers supply
                    // just size and duration.
                    if (format == null) {
                        ParsableBitArray frameBits;
                        // A first byte of 127 is read as is; any other first byte gets a copy that
                        // may be swapped and repacked, so headerData itself stays unchanged for
                        // the size fields below.
                        if (headerData[0] == 127) {
                            frameBits = new ParsableBitArray(headerData);
                        } else {
                            byte[] bytes = Arrays.copyOf(headerData, headerData.length);
                            if (bytes[0] == -2 || bytes[0] == -1) {
                                // swap the bytes of each pair
                                for (int i = 0; i < bytes.length - 1; i += 2) {
                                    byte temp = bytes[i];
                                    bytes[i] = bytes[i + 1];
                                    bytes[i + 1] = temp;
                                }
                            }
                            frameBits = new ParsableBitArray(bytes);
                            // Checked after any swap, so a header that starts with 31 once swapped
                            // is repacked too.
                            if (bytes[0] == 31) {
                                // repack the 14-bit words into contiguous bits
                                ParsableBitArray scratchBits = new ParsableBitArray(bytes);
                                // Each 16-bit word yields 14 bits: 18 bytes give 9 words and 126
                                // packed bits, written from the front.
                                while (scratchBits.bitsLeft() >= 16) {
                                    scratchBits.skipBits(2);
                                    int value = scratchBits.readBits(14) & 0x3fff;
                                    int firstReadSize = Math.min(8 - frameBits.bitOffset, 14);
                                    int bitOffset = frameBits.bitOffset;
                                    int rightPadding = 8 - bitOffset - firstReadSize;
                                    byte[] bitData = frameBits.data;
                                    int byteOffset = frameBits.byteOffset;
                                    // Clears the bits about to be written in the current byte and
                                    // keeps the rest. Example: bitOffset 2 gives firstReadSize 6,
                                    // rightPadding 0 and mask byte 0xC0, which keeps the top two
                                    // bits.
                                    bitData[byteOffset] = (byte) ((65280 >> bitOffset | (1 << rightPadding) - 1) & bitData[byteOffset]);
                                    int remainingBits = 14 - firstReadSize;
                                    // Stores the top firstReadSize bits of value; remainingBits
                                    // counts the bits still to write.
                                    bitData[byteOffset] = (byte) (value >>> remainingBits << rightPadding | bitData[byteOffset]);
                                    int index = byteOffset + 1;
                                    // With 14-bit values this writes at most one full byte, when
                                    // bitOffset is 7 and 13 bits remain.
                                    while (remainingBits > 8) {
                                        byte[] fullBytes = frameBits.data;
                                        remainingBits -= 8;
                                        fullBytes[index] = (byte) (value >>> remainingBits);
                                        index++;
                                    }
                                    int lastShift = 8 - remainingBits;
                                    byte[] lastBytes = frameBits.data;
                                    // The leftover bits go at the top of the next byte. Example:
                                    // bitOffset 0 writes 8 bits first, and the remaining 6 are
                                    // shifted left by 2.
                                    lastBytes[index] &= (1 << lastShift) - 1;
                                    lastBytes[index] = (byte) (((1 << remainingBits) - 1 & value) << lastShift | lastBytes[index]);
                                    frameBits.skipBits(14);
                                    frameBits.assertValidOffset();
                                }
                            }
                            int length = bytes.length;
                            // Rewinds to bit zero of the copy so the header fields below are read
                            // from its start.
                            frameBits.data = bytes;
                            frameBits.byteOffset = 0;
                            frameBits.bitOffset = 0;
                            frameBits.byteLimit = length;
                        }
                        // Skips the leading fields, then looks up channel count, sample rate and
                        // bitrate by index in DtsTables.
                        frameBits.skipBits(60);
                        int channelMode = frameBits.readBits(6);
                        int channelCount = DtsTables.channelsByMode[channelMode];
                        int rateIndex = frameBits.readBits(4);
                        int sampleRate = DtsTables.sampleRates[rateIndex];
                        int bitrateIndex = frameBits.readBits(5);
                        int[] twiceBitrates = DtsTables.twiceBitrates;
                        // Example: a table entry of 768 gives 768 * 1000 / 2 = 384000; an index
                        // beyond the table gives -1.
                        int bitrate = bitrateIndex >= twiceBitrates.length ? -1 : twiceBitrates[bitrateIndex] * 1000 / 2;
                        frameBits.skipBits(10);
                        // Adds one channel when the 2-bit field after the skipped 10 bits is
                        // nonzero.
                        format = Format.createAudioSampleFormat(language, "audio/vnd.dts", null, bitrate, -1, channelCount + (frameBits.readBits(2) > 0 ? 1 : 0),
                                sampleRate, null, null, 0, trackId);
                        output.format(format);
                    }

                    // The first header byte picks where the size and block count bits lie; the -1
                    // and 31 layouts count 14-bit words.
                    byte first = headerData[0];
                    int size;
                    boolean uses14BitWords;
                    if (first == -2) {
                        size = ((headerData[4] & 3) << 12 | (headerData[7] & 0xff) << 4 | (headerData[6] & 0xf0) >> 4) + 1;
                        uses14BitWords = false;
                    } else if (first == -1) {
                        size = ((3 & headerData[7]) << 12 | (headerData[6] & 0xff) << 4 | (headerData[9] & 0x3c) >> 2) + 1;
                        uses14BitWords = true;
                    } else if (first == 31) {
                        size = ((3 & headerData[6]) << 12 | (headerData[7] & 0xff) << 4 | (headerData[8] & 0x3c) >> 2) + 1;
                        uses14BitWords = true;
                    } else {
                        // Example: bytes 5, 6 and 7 of 0x01, 0x7F and 0xF0 give 4096 + 2032 + 15,
                        // plus 1, = 6144.
                        size = ((3 & headerData[5]) << 12 | (headerData[6] & 0xff) << 4 | (headerData[7] & 0xf0) >> 4) + 1;
                        uses14BitWords = false;
                    }
                    if (uses14BitWords) {
                        // Converts a count of 14-bit words to bytes: a size of 1400 becomes 1600.
                        size = size * 16 / 14;
                    }
                    frameSize = size;

                    int blockCount;
                    if (first == -2) {
                        blockCount = (headerData[5] & 1) << 6 | (headerData[4] & 0xfc) >> 2;
                    } else if (first == -1) {
                        blockCount = (headerData[4] & 7) << 4 | (headerData[7] & 0x3c) >> 2;
                    } else if (first == 31) {
                        blockCount = (7 & headerData[5]) << 4 | (headerData[6] & 0x3c) >> 2;
                    } else {
                        blockCount = (headerData[4] & 1) << 6 | (headerData[5] & 0xfc) >> 2;
                    }
                    // Example: blockCount 15 at 48000 Hz gives 16 * 32 * 1000000 / 48000 = 10666
                    // µs after truncation.
                    frameDurationUs = (int) ((blockCount + 1) * 32 * 1000000L / format.sampleRate);

                    buffer.setPosition(0);
                    // The header becomes the start of the sample and frameOffset stays at 18, so
                    // the next state copies only frameSize - 18 more bytes.
                    output.sampleData(buffer, 18);
                    this.state = STATE_READING_SAMPLE;
                }
            } else if (state == STATE_READING_SAMPLE) {
                // A chunk that ends mid-frame leaves the state unchanged, and the next chunk
                // continues the copy.
                int bytesToRead = Math.min(data.bytesLeft(), frameSize - frameOffset);
                output.sampleData(data, bytesToRead);
                frameOffset += bytesToRead;
                if (frameOffset == frameSize) {
                    output.sampleMetadata(timeUs, 1, frameSize, 0, null);
                    // Consecutive frames with no new onProgress in between get increasing
                    // timestamps.
                    timeUs += frameDurationUs;
                    // frameOffset is not reset here; finding the next sync word sets it to 4.
                    this.state = STATE_FINDING_SYNC;
                }
            } else {
                throw new IllegalStateException();
            }
        }
    }

    @Override
    public void onFinish() {
        // Do nothing
    }

    @Override
    public void onProgress(long pesTimeUs, int flags) {
        this.timeUs = pesTimeUs;
    }
}
