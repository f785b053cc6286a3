/*
 * Extracts FLAC audio as a resumable state machine in which each read call advances state from 0
 * to 5. The steps skip ID3 data, peek the marker and info bytes, check the marker, parse metadata
 * blocks into streamMetadata, check the first frame's sync code and publish a seek map, then copy
 * frames. In state 5, readFrames fills a 32768-byte buffer, scans it for the next frame header,
 * writes the bytes before that header to trackOutput and emits timing for each finished frame.
 * init must run before read, because trackOutput and extractorOutput come from it.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.flac.PictureFrame;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;

public final class FlacExtractor implements Extractor2 {
    /**
     * Filled in state 1 by a 42-byte peek and later passed to getFormat; the peek is rewound so
     * that state 2 still reads the marker.
     */
    public final byte[] streamMarkerAndInfoBlock = new byte[42];
    public final FlacFrameParser.SampleNumberHolder sampleNumberHolder;
    public final ParsableByteArray buffer;
    /**
     * Holds the first two bytes of the first frame, captured in state 4 and passed to
     * readFrameHeader so that only headers matching them count as frames.
     */
    public int frameStartMarker;
    /**
     * Counts bytes of the current frame already sent to trackOutput. It is compared with
     * minFrameSize to skip the frame's own header before searching, and it is reported as the
     * sample size.
     */
    public int currentFrameBytesWritten;
    public TrackOutput trackOutput;
    public ExtractorOutput2 extractorOutput;
    /**
     * First sample number of the frame being written; -1 means it must first be read from the next
     * frame header.
     */
    public long currentFrameFirstSampleNumber;
    public Metadata id3Metadata;
    public SetupHeader streamMetadata;
    /**
     * Set in state 3 and never below 6.
     */
    public int minFrameSize;
    public SyncSeekMap binarySearchSeeker;
    public final boolean id3MetadataDisabled;
    /**
     * Current step of read, from 0 to 5; any other value makes read throw IllegalStateException.
     */
    public int state;

    public FlacExtractor() {

        this.id3MetadataDisabled = false;

        this.sampleNumberHolder = new FlacFrameParser.SampleNumberHolder();
        this.buffer = new ParsableByteArray(new byte[32768], 0);
        this.state = 0;
    }

    @Override
    public final boolean sniff(BufferedStreamReader bufferedStreamReader) throws IOException, InterruptedException {
        // Skips any leading ID3 data so the check looks at the bytes after it, then compares the
        // next four bytes read big-endian.
        Preconditions4.readId3Metadata(bufferedStreamReader, false);
        byte[] data = new byte[4];
        bufferedStreamReader.peekFully(data, 0, 4, false);
        // 1716281667 is the "fLaC" stream marker
        return ((0xFFL & data[3]) | (data[2] & 0xFFL) << 8 | (data[1] & 0xFFL) << 16 | (data[0] & 0xFFL) << 24) == 1716281667L;
    }

    @Override
    public final void init(ExtractorOutput2 extractorOutput) {
        this.extractorOutput = extractorOutput;
        // Registers a single track and closes track registration, so all later format and sample
        // calls go to this one output.
        this.trackOutput = this.extractorOutput.track(0, 1);
        this.extractorOutput.endTracks();
    }

    @Override
    public final void seek(long position, long timeUs) {
        // Position 0 restarts the whole parse from state 0. Any other position passes timeUs to
        // the binary searcher if one exists, and readFrames then drives that searcher while it is
        // searching.
        if (position == 0L) {
            this.state = 0;
        }
        else if (this.binarySearchSeeker != null) {
            this.binarySearchSeeker.setSeekTarget(timeUs);
        }
        long firstSampleNumber = 0L;
        // At time 0 the first sample is known to be 0; any other time sets -1 so readFrames takes
        // the number from the first header it meets. Emptying the buffer drops bytes from the old
        // position.
        if (timeUs != 0L) {
            firstSampleNumber = -1L;
        }
        this.currentFrameFirstSampleNumber = firstSampleNumber;
        this.currentFrameBytesWritten = 0;
        this.buffer.reset();
    }

    @Override
    public final void release() {
    }

    @Override
    public final int read(BufferedStreamReader bufferedStreamReader, PositionHolder positionHolder) throws IOException, InterruptedException {
        switch (this.state) {
            default: {
                throw new IllegalStateException();
            }
            case 5: {
                return this.readFrames(bufferedStreamReader, positionHolder);
            }
            case 4: {
                // Peeks and rewinds without consuming anything, so state 5 reads the first frame
                // from its first byte.
                bufferedStreamReader.peekPosition = 0;
                final byte[] array = new byte[2];
                bufferedStreamReader.peekFully(array, 0, 2, false);
                final int n = (array[1] & 0xFF) | (array[0] & 0xFF) << 8;
                // The top 14 bits of the two bytes must equal 16382; the two low bits are kept as
                // part of frameStartMarker.
                if (n >> 2 != 16382) {
                    bufferedStreamReader.peekPosition = 0;
                    throw new ParserException("First frame does not start with sync code.");
                }
                bufferedStreamReader.peekPosition = 0;
                this.frameStartMarker = n;
                final ExtractorOutput2 output = this.extractorOutput;
                NullUtil.castNonNull(output);
                final long position = bufferedStreamReader.readPosition;
                final long length = bufferedStreamReader.length;
                Assertions.checkStateNotNull(this.streamMetadata);
                final SetupHeader metadata = this.streamMetadata;
                // A seek table gives a map built from the metadata and the current position.
                // Without a table, an unknown length or a non-positive sample count gives a map
                // from the duration alone; otherwise a binary search seeker covers the range from
                // position to length.
                if (metadata.seekTable != null) {
                    output.seekMap(new ConstantSeekMap(metadata, position));
                }
                else {
                    if (length == -1L || metadata.totalSamples <= 0L) {
                        output.seekMap(new SeekPoints.ConstantSeekMap(this.streamMetadata.durationUs(), 0L));
                        this.state = 5;
                        return 0;
                    }
                    this.binarySearchSeeker = new SyncSeekMap(metadata, n, position, length);
                    output.seekMap(this.binarySearchSeeker.seekMap);
                }
                this.state = 5;
                return 0;
            }
            case 3: {
                SetupHeader metadata = this.streamMetadata;
                boolean lastBlock = false;
                // Each block starts with a 4-byte header holding one last-block bit, seven type
                // bits and a 24-bit body length. Adding 4 makes length cover the header as well,
                // because the header is only peeked and never consumed; a body of 34 gives length
                // 38.
                while (!lastBlock) {
                    bufferedStreamReader.peekPosition = 0;
                    final BitReader bitReader = new BitReader(new byte[4]);
                    bufferedStreamReader.peekFully(bitReader.data, 0, 4, false);
                    final boolean isLast = bitReader.readBit();
                    final int type = bitReader.readBits(7);
                    final int length = bitReader.readBits(24) + 4;
                    // Type 0 is parsed from offset 4 of its 38 bytes, past the header. Every other
                    // type requires type 0 to have come first, or IllegalArgumentException is
                    // thrown.
                    if (type == 0) {
                        final byte[] streamInfo = new byte[38];
                        bufferedStreamReader.readFully(streamInfo, 0, 38, false);
                        metadata = new SetupHeader(streamInfo, 4);
                    }
                    else {
                        if (metadata == null) {
                            throw new IllegalArgumentException();
                        }
                        if (type == 3) {
                            // The seek table block is read whole, header included, into a copy of
                            // metadata that carries this table.
                            final ParsableByteArray seekTableBlock = new ParsableByteArray(length);
                            bufferedStreamReader.readFully(seekTableBlock.data, 0, length, false);
                            metadata = metadata.copyWithSeekTable(Preconditions4.readSeekTable(seekTableBlock));
                        }
                        else if (type == 4) {
                            final ParsableByteArray commentBlock = new ParsableByteArray(length);
                            bufferedStreamReader.readFully(commentBlock.data, 0, length, false);
                            // Skips the 4 header bytes. The comments are appended to the metadata
                            // already held, and every other field is carried into a new
                            // SetupHeader.
                            commentBlock.skipBytes(4);
                            final Metadata comments = metadata.appendMetadata(SetupHeader.buildMetadata(Arrays.asList(Preconditions4.readVorbisComments(commentBlock, false, false).comments), Collections.emptyList()));
                            metadata = new SetupHeader(metadata.minBlockSize, metadata.maxBlockSize, metadata.minFrameSize, metadata.maxFrameSize, metadata.sampleRate, metadata.channels, metadata.bitsPerSample, metadata.totalSamples, metadata.seekTable, comments);
                        }
                        else if (type == 6) {
                            final ParsableByteArray pictureBlock = new ParsableByteArray(length);
                            bufferedStreamReader.readFully(pictureBlock.data, 0, length, false);
                            pictureBlock.skipBytes(4);
                            final int pictureType = pictureBlock.readInt();
                            // Each length-prefixed field is checked against the bytes left, so a
                            // bad length fails with ParserException instead of reading past the
                            // block.
                            final String mimeType = pictureBlock.readString(readPictureFieldLength(pictureBlock), Charset.forName("US-ASCII"));
                            final String description = pictureBlock.readString(readPictureFieldLength(pictureBlock));
                            final int width = pictureBlock.readInt();
                            final int height = pictureBlock.readInt();
                            final int depth = pictureBlock.readInt();
                            final int colors = pictureBlock.readInt();
                            final int pictureLength = readPictureFieldLength(pictureBlock);
                            final byte[] pictureData = new byte[pictureLength];
                            System.arraycopy(pictureBlock.data, pictureBlock.position, pictureData, 0, pictureLength);
                            pictureBlock.position += pictureLength;
                            final Metadata pictures = metadata.appendMetadata(SetupHeader.buildMetadata(Collections.emptyList(), Collections.singletonList(new PictureFrame(pictureType, mimeType, description, width, height, depth, colors, pictureData))));
                            metadata = new SetupHeader(metadata.minBlockSize, metadata.maxBlockSize, metadata.minFrameSize, metadata.maxFrameSize, metadata.sampleRate, metadata.channels, metadata.bitsPerSample, metadata.totalSamples, metadata.seekTable, pictures);
                        }
                        else {
                            // Blocks of other types are consumed unread; length already includes
                            // their header.
                            bufferedStreamReader.skipFully(length);
                        }
                    }
                    NullUtil.castNonNull(metadata);
                    this.streamMetadata = metadata;
                    lastBlock = isLast;
                }
                Assertions.checkStateNotNull(this.streamMetadata);
                // A minimum frame size of 6 or less becomes 6, so the frame search always skips at
                // least six bytes of the current frame.
                this.minFrameSize = Math.max(this.streamMetadata.minFrameSize, 6);
                final TrackOutput output = this.trackOutput;
                NullUtil.castNonNull(output);
                output.format(this.streamMetadata.getFormat(this.streamMarkerAndInfoBlock, this.id3Metadata));
                this.state = 4;
                return 0;
            }
            case 1: {
                bufferedStreamReader.peekFully(this.streamMarkerAndInfoBlock, 0, this.streamMarkerAndInfoBlock.length, false);
                bufferedStreamReader.peekPosition = 0;
                this.state = 2;
                return 0;
            }
            case 0: {
                final boolean parseData = !this.id3MetadataDisabled;
                bufferedStreamReader.peekPosition = 0;
                final long position = bufferedStreamReader.getPosition();
                final Metadata id3Metadata = Preconditions4.readId3Metadata(bufferedStreamReader, parseData);
                // Consumes the distance the ID3 read moved the position, so state 1 starts at the
                // bytes that follow the ID3 data.
                bufferedStreamReader.skipFully((int)(bufferedStreamReader.getPosition() - position));
                this.id3Metadata = id3Metadata;
                this.state = 1;
                return 0;
            }
            case 2: {
                final byte[] marker = new byte[4];
                bufferedStreamReader.readFully(marker, 0, 4, false);
                final long markerValue = (0xFFL & marker[3]) | (marker[2] & 0xFFL) << 8 | (marker[1] & 0xFFL) << 16 | (marker[0] & 0xFFL) << 24;
                // Unlike sniff, this consumes the four bytes, so state 3 starts at the first
                // metadata block header.
                if (markerValue == 1716281667L) {
                    this.state = 3;
                    return 0;
                }
                throw new ParserException("Failed to read FLAC stream marker.");
            }
        }
    }

    /**
     * Reads a 4-byte length and accepts it only from 0 up to the bytes left in the block; for
     * example, 5000 with 100 bytes left fails.
     */
    private static int readPictureFieldLength(ParsableByteArray pictureBlock) throws ParserException {
        final int fieldLength = pictureBlock.readInt();
        if (fieldLength < 0 || fieldLength > pictureBlock.bytesLeft()) {
            throw new ParserException("Invalid picture block field length.");
        }
        return fieldLength;
    }

    private int readFrames(BufferedStreamReader bufferedStreamReader, PositionHolder positionHolder) throws IOException, InterruptedException {
        Assertions.checkStateNotNull(this.trackOutput);
        Assertions.checkStateNotNull(this.streamMetadata);
        final SeekingExtractor seeker = this.binarySearchSeeker;
        // While the binary seeker is searching, every call goes to it and no frame data is
        // written.
        if (seeker != null && seeker.isSearching()) {
            return this.binarySearchSeeker.search(bufferedStreamReader, positionHolder);
        }
        if (this.currentFrameFirstSampleNumber == -1L) {
            // The first sample number is taken from the header of the first frame.
            final SetupHeader metadata = this.streamMetadata;
            // Peeks byte 1 of the frame header, whose low bit selects variable block size. It then
            // peeks from offset 4 a coded number of up to 6 or 7 bytes; fewer bytes near the end
            // shrink the limit.
            bufferedStreamReader.peekPosition = 0;
            bufferedStreamReader.advancePeekPosition(1, false);
            final byte[] blockingStrategy = new byte[1];
            bufferedStreamReader.peekFully(blockingStrategy, 0, 1, false);
            final boolean variableBlockSize = (blockingStrategy[0] & 1) == 1;
            bufferedStreamReader.advancePeekPosition(2, false);
            final int size = variableBlockSize ? 7 : 6;
            final ParsableByteArray scratch = new ParsableByteArray(size);
            scratch.setLimit(Preconditions4.peekToLength(bufferedStreamReader, scratch.data, 0, size));
            bufferedStreamReader.peekPosition = 0;
            final long number;
            try {
                number = scratch.readUtf8EncodedLong();
            }
            catch (NumberFormatException ex) {
                throw new ParserException();
            }
            // A fixed-size stream codes a frame index, so it is scaled: frame 10 with maxBlockSize
            // 4096 starts at sample 40960. Nothing is consumed here, and the next call writes the
            // frame.
            this.currentFrameFirstSampleNumber = variableBlockSize ? number : number * metadata.maxBlockSize;
            return 0;
        }
        final ParsableByteArray readBuffer = this.buffer;
        final int limit = readBuffer.limit;
        boolean endOfInput;
        // Tops the buffer up toward 32768 bytes, and a full buffer is searched as it is. At end of
        // input with nothing left, the last frame's metadata is emitted and -1 reports the end.
        if (limit < 32768) {
            final int read = bufferedStreamReader.read(readBuffer.data, limit, 32768 - limit);
            endOfInput = (read == -1);
            if (!endOfInput) {
                this.buffer.setLimit(limit + read);
            }
            else if (this.buffer.bytesLeft() == 0) {
                this.outputSampleMetadata();
                return -1;
            }
        }
        else {
            endOfInput = false;
        }
        final ParsableByteArray frameBuffer = this.buffer;
        final int frameStart = frameBuffer.position;
        final int bytesWritten = this.currentFrameBytesWritten;
        final int minFrameSize = this.minFrameSize;
        // Skips the part of the current frame that cannot hold the next header, so the frame's own
        // sync code is not matched again. For example, minFrameSize 6 with 2 bytes already written
        // skips 4.
        if (bytesWritten < minFrameSize) {
            frameBuffer.skipBytes(Math.min(minFrameSize - bytesWritten, frameBuffer.bytesLeft()));
        }
        final ParsableByteArray searchBuffer = this.buffer;
        Assertions.checkStateNotNull(this.streamMetadata);
        int frameOffset = searchBuffer.position;
        long nextFrameFirstSampleNumber;
    search:
        while (true) {
            // Headers are tested only where at least 16 bytes follow the offset. With more input
            // to come, the scan stops here and leaves the rest for the next call. At end of input
            // it keeps trying up to limit minus minFrameSize and treats a header cut off by the
            // limit as no match; if nothing is found, everything up to the limit is taken.
            if (frameOffset > searchBuffer.limit - 16) {
                if (endOfInput) {
                    while (true) {
                        final int searchLimit = searchBuffer.limit;
                        if (frameOffset > searchLimit - this.minFrameSize) {
                            searchBuffer.setPosition(searchLimit);
                            break;
                        }
                        searchBuffer.setPosition(frameOffset);
                        boolean found = false;
                        try {
                            found = FlacFrameParser.readFrameHeader(searchBuffer, this.streamMetadata, this.frameStartMarker, this.sampleNumberHolder);
                        }
                        catch (IndexOutOfBoundsException ex) {
                            // a frame cut off by the end of the input is no match
                        }
                        if (searchBuffer.position > searchBuffer.limit) {
                            found = false;
                        }
                        if (found) {
                            searchBuffer.setPosition(frameOffset);
                            nextFrameFirstSampleNumber = this.sampleNumberHolder.sampleNumber;
                            break search;
                        }
                        ++frameOffset;
                    }
                }
                else {
                    searchBuffer.setPosition(frameOffset);
                }
                nextFrameFirstSampleNumber = -1L;
                break;
            }
            searchBuffer.setPosition(frameOffset);
            if (FlacFrameParser.readFrameHeader(searchBuffer, this.streamMetadata, this.frameStartMarker, this.sampleNumberHolder)) {
                searchBuffer.setPosition(frameOffset);
                nextFrameFirstSampleNumber = this.sampleNumberHolder.sampleNumber;
                break;
            }
            ++frameOffset;
        }
        final ParsableByteArray outputBuffer = this.buffer;
        // The bytes from frameStart up to the found header, or to where the scan stopped, belong
        // to the current frame and are written now even if the frame is not yet complete.
        final int frameBytes = outputBuffer.position - frameStart;
        outputBuffer.setPosition(frameStart);
        this.trackOutput.sampleData(this.buffer, frameBytes);
        this.currentFrameBytesWritten += frameBytes;
        // A found header closes the current frame: its metadata is emitted with the accumulated
        // size, and the next frame's sample number takes over.
        if (nextFrameFirstSampleNumber != -1L) {
            this.outputSampleMetadata();
            this.currentFrameBytesWritten = 0;
            this.currentFrameFirstSampleNumber = nextFrameFirstSampleNumber;
        }
        // With fewer than 16 bytes left, the remainder is moved to the front and the limit is set
        // to its size, freeing room for the next read; 8 bytes at 32760 end up at 0 to 7.
        if (this.buffer.bytesLeft() < 16) {
            final ParsableByteArray remaining = this.buffer;
            System.arraycopy(remaining.data, remaining.position, remaining.data, 0, remaining.bytesLeft());
            remaining.reset(remaining.bytesLeft());
        }
        return 0;
    }

    public final void outputSampleMetadata() {
        // Converts the first sample number to microseconds: sample 88200 at 44100 Hz gives
        // 2000000. The size is every byte written for the frame since the counter was last reset.
        final long n = this.currentFrameFirstSampleNumber * 1000000L;
        final SetupHeader metadata = this.streamMetadata;
        NullUtil.castNonNull(metadata);
        this.trackOutput.sampleMetadata(n / metadata.sampleRate, 1, this.currentFrameBytesWritten, 0, null);
    }
}
