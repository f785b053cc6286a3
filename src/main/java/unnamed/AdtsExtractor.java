/*
 * Reads an ADTS audio stream by skipping any leading ID3 tags, optionally scanning up to 1000
 * frame headers to estimate an average frame size, and then feeding the stream in 2048-byte chunks
 * to an AdtsPayloadReader. init must run before read, because read publishes a seek map exactly
 * once through the stored output. That map is a constant-bitrate map only when flag bit 0 is set,
 * the stream length is known, the average frame size is positive and the payload reader knows its
 * frame duration; otherwise it is unseekable. sniff reports whether a chain of ADTS frames follows
 * the tags, and seek makes the next consumed chunk start at the given time.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public final class AdtsExtractor implements Extractor2 {
    /**
     * Reads bits straight out of scratch.data, so whatever is peeked into scratch can be parsed as
     * header bits without copying.
     */
    public final BitReader bitArray;
    public final int flags;
    /**
     * Stays -1 until a bitrate scan finishes, and stays -1 afterwards when no valid frame was
     * counted.
     */
    public int averageFrameSize;
    /**
     * Byte offset just past the ID3 tags. Only the first skipId3Tag call sets it, and it is used
     * as the data start of the constant-bitrate seek map.
     */
    public long firstFramePosition;

    public final ParsableByteArray scratch;

    /**
     * Start time handed to the payload reader on the first chunk after a seek.
     */
    public long timeOffset;

    public ExtractorOutput2 output;

    public final AdtsPayloadReader reader;

    public final ParsableByteArray buffer = new ParsableByteArray(2048);

    public boolean seekMapSent;
    public boolean startTimestampSet;

    /**
     * Also set when the scan fails on a malformed frame, so the scan runs at most once.
     */
    public boolean scannedBitrate;


    public AdtsExtractor(int flags2) {
        this.flags = flags2;
        this.reader = new AdtsPayloadReader(true, null);
        this.averageFrameSize = -1;
        this.firstFramePosition = -1;
        this.scratch = new ParsableByteArray(10);
        this.bitArray = new BitReader(this.scratch.data);
    }

    @Override
    public void release() {

    }

    /**
     * Peeks 10-byte headers until one does not begin with the ID3 marker, adding each tag's
     * synchsafe size plus its 10 header bytes to the total. For example, one tag of size 1000
     * returns 1010.
     */
    public final int skipId3Tag(BufferedStreamReader bufferedStreamReader) throws IOException, InterruptedException {
        int i = 0;
        while (true) {
            bufferedStreamReader.peekFully(this.scratch.data, 0, 10, false);
            this.scratch.setPosition(0);
            // 4801587 is the "ID3" tag header
            if (this.scratch.readUnsignedInt24() != 4801587) {
                break;
            }
            // Skips the two version bytes and the flags byte that sit between the marker and the
            // 4-byte size.
            this.scratch.skipBytes(3);
            int readSynchsafeInt = this.scratch.readSynchsafeInt();
            i += readSynchsafeInt + 10;
            bufferedStreamReader.readFullyBuffered(readSynchsafeInt, false);
        }
        // The loop leaves the peek position 10 bytes past the last tag, because of the failed
        // header peek. Resetting it and advancing by exactly the total leaves it on the first byte
        // after the tags.
        bufferedStreamReader.position = 0;
        bufferedStreamReader.readFullyBuffered(i, false);
        if (this.firstFramePosition == -1) {
            this.firstFramePosition = (long) i;
        }
        return i;
    }

    @Override
    public int read(BufferedStreamReader bufferedStreamReader, PositionHolder positionHolder) throws IOException, InterruptedException {
        boolean canUseConstantBitrateSeeking;
        long length = bufferedStreamReader.length;
        // Constant-bitrate seeking needs flag bit 0 and a known stream length.
        if ((this.flags & 1) == 0 || length == -1) {
            canUseConstantBitrateSeeking = false;
        } else {
            canUseConstantBitrateSeeking = true;
        }
        if (canUseConstantBitrateSeeking && !this.scannedBitrate) {
            int i = 0;
            long totalValidFramesSize = 0;
            this.averageFrameSize = -1;
            bufferedStreamReader.position = 0;
            // Tags are skipped only when reading starts at stream position 0.
            if (bufferedStreamReader.streamPosition == 0) {
                skipId3Tag(bufferedStreamReader);
            }
            int numValidFrames = 0;
            try {
                // Each pass peeks a 2-byte sync word; reaching end of input ends the scan with the
                // frames counted so far.
                for (int i3 = 0; bufferedStreamReader.peekFully(this.scratch.data, i3, 2, true); i3 = 0) {
                    this.scratch.setPosition(0);
                    if (!AdtsPayloadReader.isSyncWord(this.scratch.readUnsignedShort())) {
                        // A bad sync word discards the count, so the average becomes -1 and no
                        // constant-bitrate map is built.
                        numValidFrames = 0;
                        break;
                    } else if (!bufferedStreamReader.peekFully(this.scratch.data, 0, 4, true)) {
                        break;
                    } else {
                        // These 4 bytes follow the 2-byte sync word, so bit 14 here is header bit
                        // 30, where the 13-bit frame length starts.
                        this.bitArray.seekToBit(14);
                        i3 = this.bitArray.readBits(13);
                        // A length of 6 or less cannot even cover the 6 bytes already peeked.
                        if (i3 <= 6) {
                            this.scannedBitrate = true;
                            throw new ParserException("Malformed ADTS stream");
                        }
                        totalValidFramesSize += (long) i3;
                        // Only the rest of the frame is skipped; for example, a length of 400
                        // skips 394 more bytes.
                        i3 -= 6;
                        numValidFrames++;
                        if (numValidFrames == 1000) {
                            break;
                        } else if (!bufferedStreamReader.readFullyBuffered(i3, true)) {
                            break;
                        }
                    }
                }
            } catch (EOFException unused) {
            }
            // Rewinds the peek position so that the read below starts at the real read position.
            bufferedStreamReader.position = 0;
            if (numValidFrames > 0) {
                // Integer average; for example, 1000 frames totalling 371000 bytes give 371.
                i = (int) (totalValidFramesSize / ((long) numValidFrames));
            } else {
                i = -1;
            }
            this.averageFrameSize = i;
            this.scannedBitrate = true;
        }
        int read = bufferedStreamReader.read(this.buffer.data, 0, 2048);
        boolean readEndOfStream = read == -1;
        if (!this.seekMapSent) {
            boolean useConstantBitrateSeeking = canUseConstantBitrateSeeking && this.averageFrameSize > 0;
            // While constant-bitrate seeking is possible but the frame duration is still unknown,
            // the seek map is put off until a later read or the end of the stream.
            if (!useConstantBitrateSeeking || this.reader.durationUs != -9223372036854775807L || readEndOfStream) {
                ExtractorOutput2 extractorOutput = this.output;
                Checks.checkNotNull(extractorOutput);
                long durationUs;
                // constant bitrate seeking once the average frame size and the frame duration are known
                if (useConstantBitrateSeeking && (durationUs = this.reader.durationUs) != -9223372036854775807L) {
                    int frameSize = this.averageFrameSize;
                    // Bits per second, computed in long arithmetic: a 371-byte frame lasting 23220
                    // µs gives 371*8*1000000/23220 = 127820.
                    int bitrate = (int) (frameSize * 8 * 1000000L / durationUs);
                    extractorOutput.seekMap(new ConstantBitrateSeekMap(length, this.firstFramePosition, bitrate, frameSize));
                } else {
                    // A durationUs equal to this value is treated above as not yet known.
                    extractorOutput.seekMap(new SeekMap.Unseekable(-9223372036854775807L, 0L));
                }
                this.seekMapSent = true;
            }
        }
        if (readEndOfStream) {
            return -1;
        }
        this.buffer.setPosition(0);
        this.buffer.setLimit(read);
        // Only the first chunk after construction or a seek gets the start time.
        if (!this.startTimestampSet) {
            this.reader.startTimeUs = this.timeOffset;
            this.startTimestampSet = true;
        }
        this.reader.consume(this.buffer);
        // 0 asks the caller to keep reading; -1 above marks the end of the stream.
        return 0;
    }

    @Override
    public void init(ExtractorOutput2 extractorOutput) {
        this.output = extractorOutput;
        this.reader.init(extractorOutput, new PayloadReader.ReaderInitializer(Integer.MIN_VALUE, 0, 1));
        // Ends track declaration right after the payload reader has been initialised with the
        // output.
        extractorOutput.endTracks();
    }

    @Override
    public void seek(long position, long timeUs) {
        // The byte position is ignored; only the time offset and the reader reset matter.
        this.startTimestampSet = false;
        this.reader.seek();
        this.timeOffset = timeUs;
    }

    @Override
    public boolean sniff(BufferedStreamReader bufferedStreamReader) throws IOException, InterruptedException {
        int skipId3Tag = skipId3Tag(bufferedStreamReader);
        int headerPosition = skipId3Tag;
        while (true) {
            int validFrames = 0;
            int validFramesSize = 0;
            while (true) {
                bufferedStreamReader.peekFully(this.scratch.data, 0, 2, false);
                this.scratch.setPosition(0);
                if (!AdtsPayloadReader.isSyncWord(this.scratch.readUnsignedShort())) {
                    // no sync word here: retry one byte further
                    bufferedStreamReader.position = 0;
                    headerPosition++;
                    if (headerPosition - skipId3Tag >= 8192) {
                        return false;
                    }
                    bufferedStreamReader.readFullyBuffered(headerPosition, false);
                    break;
                }
                // The check comes before the size is added, so on the fourth sync word
                // validFramesSize holds only the first three frames.
                if (++validFrames >= 4 && validFramesSize > 188) {
                    return true;
                }
                bufferedStreamReader.peekFully(this.scratch.data, 0, 4, false);
                this.bitArray.seekToBit(14);
                int readBits = this.bitArray.readBits(13);
                if (readBits <= 6) {
                    return false;
                }
                bufferedStreamReader.readFullyBuffered(readBits - 6, false);
                validFramesSize += readBits;
            }
        }
    }
}
