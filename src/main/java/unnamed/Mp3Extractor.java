/*
 * Extracts MPEG audio frames from a stream into a single audio track. sniff and read both use
 * synchronize, which skips any leading ID3 tag and looks for four consecutive frames with matching
 * headers. On the first read after init, read picks a seek map from an MLLT frame, from a
 * Xing/Info or VBRI header in the first frame, or from a constant bitrate fallback, then publishes
 * it with the track format. Each later call copies at most one frame into the track output,
 * resumes a partial frame across calls, and stamps each complete frame with a time derived from
 * the samples written. seek resets synchronization and timing but keeps the seek map.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.MlltFrame;

import java.io.EOFException;
import java.io.IOException;

/**
 * Extracts MPEG audio (MP3) streams.
 */
public final class Mp3Extractor implements Extractor2 {

    // Only decodes the COMM and MLLT frames of the ID3 data.
    public static final Id3Decoder.FramePredicate FRAME_PREDICATE =
            (majorVersion, id0, id1, id2, id3) ->
                    (id0 == 'C' && id1 == 'O' && id2 == 'M'
                            && (id3 == 'M' || majorVersion == 2))
                            || (id0 == 'M' && id1 == 'L' && id2 == 'L'
                            && (id3 == 'T' || majorVersion == 2));

    public final int flags;
    public final long startTimeUs;
    /**
     * Holds the four header bytes peeked by reachedEnd and readSeeker, and the three gapless
     * bytes. It is allocated with 10 bytes.
     */
    public final ParsableByteArray scratch;
    public final MpegAudioHeader frameHeader;
    /**
     * Filled from ID3 metadata first. The Xing path writes it only while delay or padding is still
     * -1.
     */
    public final GaplessInfo gaplessInfo;
    public final Id3Peeker id3Reader;

    public ExtractorOutput2 extractorOutput;
    public TrackOutput trackOutput;

    /**
     * The value -9223372036854775807L marks this as unset. read then derives it from the seek map
     * at the next frame.
     */
    public long timeOffsetUs;
    /**
     * 0 means not synchronized. Otherwise it holds the header that later frames must match under
     * headersMatch.
     */
    public int synchronizedHeader;

    /**
     * Input position where audio data starts, recorded on the first read. It is used to skip
     * header bytes again after a seek to an earlier position.
     */
    public long seekPosition;
    /**
     * Samples emitted since the last seek, used to compute the timestamp of each frame.
     */
    public long samplesWritten;
    /**
     * Bytes of the current frame still to be copied. 0 means the next read starts a new frame.
     */
    public int frameBytesRemaining;
    public Metadata metadata;
    /**
     * Null until the first read builds it. seek does not clear it, so it is built once per
     * extractor.
     */
    public TimelineSeekMap seeker;
    public boolean unseekable;

    public Mp3Extractor() {
        // Uses flags 0 and the same unset marker as timeOffsetUs for the start time.
        this(0, -9223372036854775807L);
    }

    public Mp3Extractor(int flags, long startTimeUs) {
        this.flags = flags;
        this.startTimeUs = startTimeUs;
        scratch = new ParsableByteArray(10);
        frameHeader = new MpegAudioHeader();
        gaplessInfo = new GaplessInfo();
        timeOffsetUs = -9223372036854775807L;
        id3Reader = new Id3Peeker();
    }

    @Override
    public boolean sniff(BufferedStreamReader input) throws IOException, InterruptedException {
        // Sniffing uses a 16384-byte search limit and returns false instead of throwing when that
        // limit is reached.
        return synchronize(input, true);
    }

    @Override
    public void init(ExtractorOutput2 output) {
        extractorOutput = output;
        // A single track is created and the track list is closed at once.
        trackOutput = output.track(0, 1);
        extractorOutput.endTracks();
    }

    @Override
    public void seek(long position, long timeUs) {
        // seeker and seekPosition are kept, so read does not rebuild the seek map after a seek.
        synchronizedHeader = 0;
        timeOffsetUs = -9223372036854775807L;
        samplesWritten = 0;
        frameBytesRemaining = 0;
    }

    @Override
    public int read(BufferedStreamReader input, PositionHolder seekPosition)
            throws IOException, InterruptedException {
        // This is zero after construction, after a seek or after sync is lost. An EOFException
        // during sync ends extraction with -1.
        if (synchronizedHeader == 0) {
            try {
                synchronize(input, false);
            } catch (EOFException e) {
                return -1;
            }
        }

        // Seek map and format setup runs only on a read that finds seeker null.
        if (seeker == null) {
            TimelineSeekMap metadataSeeker = null;
            // Look for a Xing, Info or VBRI header in the first frame.
            ParsableByteArray frame = new ParsableByteArray(frameHeader.frameSize);
            // The frame is peeked, not consumed, so if it holds no seek header it is later read as
            // audio.
            input.peekFully(frame.data, 0, frameHeader.frameSize, false);
            // The header offset depends on the version bit and on whether channels equals 1.
            int xingBase = (frameHeader.version & 1) != 0
                    ? (frameHeader.channels != 1 ? 36 : 21) // MPEG 1
                    : (frameHeader.channels != 1 ? 21 : 13); // MPEG 2 or 2.5
            int seekHeader = 0;
            // Guards against a frame too short to hold the four-byte field at xingBase.
            if (frame.limit >= xingBase + 4) {
                frame.setPosition(xingBase);
                seekHeader = frame.readInt();
            }
            if (seekHeader == 1483304551 || seekHeader == 1231971951) { // "Xing" or "Info"
                // This is the position of the first frame itself, since that frame was only
                // peeked.
                long position = input.position;
                int xingFlags = frame.readInt();
                if ((xingFlags & 1) == 1) {
                    int frameCount = frame.readUnsignedIntToInt();
                    if (frameCount != 0) {
                        // Duration = frames × samplesPerFrame × 1,000,000 / sampleRate. For
                        // example, 1000 frames of 1152 samples at 44100 Hz give about 26,122,448
                        // us.
                        long durationUs = Util.scaleLargeTimestamp(frameCount,
                                frameHeader.samplesPerFrame * 1000000L, frameHeader.sampleRate);
                        // Both the 2 and the 4 flag bits are needed to read the data size and the
                        // 100-byte table. Otherwise the seek map gets -1 and null.
                        if ((xingFlags & 6) != 6) {
                            metadataSeeker = new XingSeekMap(position, frameHeader.frameSize,
                                    durationUs, -1L, null);
                        } else {
                            long dataSize = frame.readUnsignedIntToInt();
                            long[] tableOfContents = new long[100];
                            for (int i = 0; i < 100; i++) {
                                tableOfContents[i] = frame.readUnsignedByte();
                            }
                            metadataSeeker = new XingSeekMap(position, frameHeader.frameSize,
                                    durationUs, dataSize, tableOfContents);
                        }
                    }
                }
                // Skipped when ID3 data already supplied both delay and padding.
                if (metadataSeeker != null
                        && !(gaplessInfo.encoderDelay != -1 && gaplessInfo.encoderPadding != -1)) {
                    // If there is a Xing header, read gapless playback metadata at a fixed offset.
                    input.peekBufferPosition = 0;
                    input.advancePeekPosition(xingBase + 141, false);
                    input.peekFully(scratch.data, 0, 3, false);
                    scratch.setPosition(0);
                    int encoderInfo = scratch.readUnsignedInt24();
                    // The 24-bit value splits into two 12-bit fields. For example, (576 << 12) |
                    // 1000 gives delay 576 and padding 1000.
                    int encoderDelay = encoderInfo >> 12;
                    int encoderPadding = encoderInfo & 0xfff;
                    // If both fields are zero, gaplessInfo keeps its previous values.
                    if (encoderDelay > 0 || encoderPadding > 0) {
                        gaplessInfo.encoderDelay = encoderDelay;
                        gaplessInfo.encoderPadding = encoderPadding;
                    }
                }
                // The header frame is consumed so that it is never emitted as audio.
                input.skipFully(frameHeader.frameSize);
                // An Info header without seeking information falls back to the constant bitrate seeker.
                if (metadataSeeker != null && !metadataSeeker.isSeekable()
                        && seekHeader == 1231971951) {
                    metadataSeeker = readSeeker(input);
                }
            } else {
                // Needs 40 bytes to read the four-byte field at offset 36.
                if (frame.limit >= 40) {
                    frame.setPosition(36);
                    seekHeader = frame.readInt() == 1447187017 ? 1447187017 : 0; // "VBRI"
                } else {
                    seekHeader = 0;
                }
                if (seekHeader == 1447187017) {
                    long position = input.position;
                    frame.skipBytes(10);
                    int numFrames = frame.readInt();
                    vbri:
                    if (numFrames > 0) {
                        int sampleRate = frameHeader.sampleRate;
                        long durationUs = Util.scaleLargeTimestamp(numFrames,
                                (sampleRate >= 32000 ? 1152 : 576) * 1000000L, sampleRate);
                        int entryCount = frame.readUnsignedShort();
                        int scale = frame.readUnsignedShort();
                        int entrySize = frame.readUnsignedShort();
                        frame.skipBytes(2);
                        // Entries may not point before the audio that follows this header frame.
                        // The first entry, which starts at the frame start, is raised to
                        // minPosition.
                        long minPosition = frameHeader.frameSize + position;
                        long[] timesUs = new long[entryCount];
                        long[] positions = new long[entryCount];
                        for (int index = 0; index < entryCount; index++) {
                            // Times are spaced evenly. For example, with 100 entries and a 10 s
                            // duration, entry 5 is at 0.5 s.
                            timesUs[index] = index * durationUs / entryCount;
                            positions[index] = Math.max(position, minPosition);
                            int segmentSize;
                            // An entry size outside 1 to 4 leaves the labelled block, so
                            // metadataSeeker stays null while the frame is still skipped below.
                            switch (entrySize) {
                                case 1:
                                    segmentSize = frame.readUnsignedByte();
                                    break;
                                case 2:
                                    segmentSize = frame.readUnsignedShort();
                                    break;
                                case 3:
                                    segmentSize = frame.readUnsignedInt24();
                                    break;
                                case 4:
                                    segmentSize = frame.readUnsignedIntToInt();
                                    break;
                                default:
                                    // Unsupported entry size.
                                    break vbri;
                            }
                            // Each entry advances the running position by its size times scale.
                            // After the loop, the position marks the end of the data passed to the
                            // seek map.
                            position += (long) (segmentSize * scale);
                        }
                        metadataSeeker = new VbriSeekMap(timesUs, positions, durationUs, position);
                    }
                    // Consumed whether or not a VBRI seek map was built.
                    input.skipFully(frameHeader.frameSize);
                } else {
                    // No seek header was found.
                    input.peekBufferPosition = 0;
                }
            }

            // Build a seeker from the first MLLT frame of the ID3 metadata, if any.
            long position = input.position;
            // Reference points are cumulative from the position after any header frame, with index
            // 0 at time 0. For example, 1000 bytes between references and a first deviation of 4
            // put point 1 at position + 1004.
            MlltSeeker mlltSeeker = null;
            if (metadata != null) {
                for (Metadata.Entry entry : metadata.a) {
                    if (entry instanceof MlltFrame) {
                        MlltFrame mlltFrame = (MlltFrame) entry;
                        int referenceCount = mlltFrame.bytesDeviations.length;
                        long[] referencePositions = new long[referenceCount + 1];
                        long[] referenceTimesMs = new long[referenceCount + 1];
                        referencePositions[0] = position;
                        referenceTimesMs[0] = 0L;
                        long timeMs = 0L;
                        for (int i = 1; i <= referenceCount; i++) {
                            position += (long) (mlltFrame.bytesBetweenReference
                                    + mlltFrame.bytesDeviations[i - 1]);
                            timeMs += (long) (mlltFrame.millisecondsBetweenReference
                                    + mlltFrame.millisecondsDeviations[i - 1]);
                            referencePositions[i] = position;
                            referenceTimesMs[i] = timeMs;
                        }
                        mlltSeeker = new MlltSeeker(referencePositions, referenceTimesMs);
                        // Only the first MLLT frame is used.
                        break;
                    }
                }
            }

            // The MLLT seeker is preferred over the metadata seeker. The constant bitrate seeker is
            // used when neither exists, or when the chosen one is not seekable and flag 1 is set.
            if (unseekable) {
                // When unseekable is set, no other seek map is considered.
                this.seeker = new TimelineSeekMap.UnknownDurationSeekMap();
            } else {
                if (mlltSeeker != null) {
                    this.seeker = mlltSeeker;
                } else if (metadataSeeker != null) {
                    this.seeker = metadataSeeker;
                }
                if (this.seeker == null
                        || (!this.seeker.isSeekable() && (flags & 1) != 0)) {
                    this.seeker = readSeeker(input);
                }
            }
            // The seek map is reported once per extractor, before the format.
            extractorOutput.seekMap(this.seeker);

            // Gapless delay and padding come from ID3 or the Xing header. ID3 metadata is left out
            // of the format when flag 2 is set.
            trackOutput.format(Format.createAudioSampleFormat(null, frameHeader.mimeType,
                    null, -1, 4096, frameHeader.channels,
                    frameHeader.sampleRate, -1, gaplessInfo.encoderDelay,
                    gaplessInfo.encoderPadding, null, null, 0, null,
                    (flags & 2) != 0 ? null : metadata));
            // Marks where audio starts, after the ID3 tag and any consumed seek header frame.
            this.seekPosition = input.position;
        } else if (this.seekPosition != 0) {
            // After a seek to a position before the audio start, the bytes up to seekPosition,
            // such as the seek header frame, are skipped again.
            long inputPosition = input.position;
            if (inputPosition < this.seekPosition) {
                input.skipFully((int) (this.seekPosition - inputPosition));
            }
        }

        if (frameBytesRemaining == 0) {
            // reachedEnd peeks the next four header bytes into scratch, starting from the current
            // read position.
            input.peekBufferPosition = 0;
            if (reachedEnd(input)) {
                return -1;
            }
            scratch.setPosition(0);
            int frameHeaderData = scratch.readInt();
            // A header that differs in the masked bits, or that has no valid frame size, counts as
            // lost sync.
            if (!headersMatch(frameHeaderData, synchronizedHeader)
                    || MpegAudioHeader.getFrameSize(frameHeaderData) == -1) {
                // Sync was lost; skip one byte and synchronize again.
                input.skipFully(1);
                synchronizedHeader = 0;
                // Returning 0 lets the caller call read again, which resynchronizes first.
                return 0;
            }
            // Frame size and sample rate are taken from each frame's own header before its bytes
            // are copied.
            MpegAudioHeader.populateHeader(frameHeaderData, frameHeader);
            if (timeOffsetUs == -9223372036854775807L) {
                // Computed once after init or seek, from the seek map at the current position.
                // With startTimeUs set, times shift so that position 0 maps to startTimeUs. For
                // example, if position 0 maps to 0, the offset grows by startTimeUs.
                timeOffsetUs = seeker.getTimeUs(input.position);
                if (startTimeUs != -9223372036854775807L) {
                    long firstFrameTimeUs = seeker.getTimeUs(0L);
                    timeOffsetUs += startTimeUs - firstFrameTimeUs;
                }
            }
            frameBytesRemaining = frameHeader.frameSize;
        }
        // May copy fewer bytes than requested. -1 means the input ended.
        int bytesAppended = trackOutput.sampleData(input, frameBytesRemaining, true);
        if (bytesAppended == -1) {
            return -1;
        }
        frameBytesRemaining -= bytesAppended;
        if (frameBytesRemaining > 0) {
            // A partial frame is finished on later calls before any new header is read.
            return 0;
        }

        // Example: at 44100 Hz, after 10 frames of 1152 samples, the next frame is at timeOffsetUs
        // + 261,224 us.
        long timeUs = timeOffsetUs + (samplesWritten * 1000000L) / frameHeader.sampleRate;
        // The whole frame is written as one sample once all its bytes have been copied.
        trackOutput.sampleMetadata(timeUs, 1, frameHeader.frameSize, 0, null);
        samplesWritten += frameHeader.samplesPerFrame;
        frameBytesRemaining = 0;
        return 0;
    }

    @Override
    public void release() {
        // Do nothing.
    }

    /**
     * Returns whether two headers have the same critical stream values.
     *
     * @param headerA A header to test.
     * @param headerB A header to test.
     * @return Whether the headers are the same.
     */
    public static boolean headersMatch(int headerA, long headerB) {
        // The int mask sign-extends when applied to the long. The int side widens the same way, so
        // a header passed as an int still matches itself.
        return (headerA & 0xFFFE0C00) == (headerB & 0xFFFE0C00);
    }

    public final boolean synchronize(BufferedStreamReader input, boolean sniffing)
            throws IOException, InterruptedException {
        // 16384 bytes when sniffing and 131072 when reading, counted from the end of any ID3 tag.
        int searchLimitBytes = sniffing ? 16384 : 131072;
        input.peekBufferPosition = 0;
        int peekedId3Bytes;
        int candidateSynchronizedHeader;
        // ID3 data is peeked only at stream start. Gapless values found in it are kept in
        // gaplessInfo.
        if (input.position == 0L) {
            // With flag 2 only the frames needed for gapless and seeking information are decoded.
            Id3Decoder.FramePredicate id3FramePredicate = (flags & 2) == 0 ? null : FRAME_PREDICATE;
            metadata = id3Reader.peekId3Data(input, id3FramePredicate);
            if (metadata != null) {
                gaplessInfo.parseMetadata(metadata);
            }

            // These are the bytes peeked while reading ID3 data. When reading they are consumed
            // now. When sniffing they are kept as the base offset for retries.
            peekedId3Bytes = (int) input.getPeekPosition();
            if (!sniffing) {
                input.skipFully(peekedId3Bytes);
            }
            candidateSynchronizedHeader = 0;
        } else {
            candidateSynchronizedHeader = 0;
            peekedId3Bytes = 0;
        }

        // Sync needs four consecutive frames whose headers match the first one, or at least one
        // valid frame before the stream ends.
        int validFrameCount = 0;
        int peekedBytes = 0;
        while (true) {
            if (!reachedEnd(input)) {
                scratch.setPosition(0);
                int headerData = scratch.readInt();
                if (candidateSynchronizedHeader == 0
                        || headersMatch(headerData, candidateSynchronizedHeader)) {
                    int currentFrameSize = MpegAudioHeader.getFrameSize(headerData);
                    if (currentFrameSize != -1) {
                        // The first valid frame fixes the candidate header and fills frameHeader.
                        if (++validFrameCount == 1) {
                            MpegAudioHeader.populateHeader(headerData, frameHeader);
                            candidateSynchronizedHeader = headerData;
                        } else if (validFrameCount == 4) {
                            break;
                        }
                        // reachedEnd already peeked the four header bytes, so only the rest of the
                        // frame is skipped in the peek buffer.
                        input.advancePeekPosition(currentFrameSize - 4, false);
                        continue;
                    }
                }
                // Invalid frame: start searching again one byte further on.
                if (peekedBytes == searchLimitBytes) {
                    if (!sniffing) {
                        throw new ParserException("Searched too many bytes.");
                    }
                    return false;
                }
                peekedBytes++;
                if (sniffing) {
                    // Sniffing only moves the peek start one byte further, while reading consumes
                    // the byte.
                    input.peekBufferPosition = 0;
                    input.advancePeekPosition(peekedId3Bytes + peekedBytes, false);
                } else {
                    input.skipFully(1);
                }
                candidateSynchronizedHeader = 0;
                validFrameCount = 0;
                continue;
            }
            // End of stream found. Fail if no valid frame was seen.
            if (validFrameCount <= 0) {
                // Propagates to read, which returns -1, or out of sniff.
                throw new EOFException();
            }
            break;
        }

        if (sniffing) {
            // After sniffing, the ID3 tag and the dropped bytes are consumed, which leaves the
            // input at the first frame.
            input.skipFully(peekedId3Bytes + peekedBytes);
        } else {
            // When reading, the bytes were already skipped, so peeking is reset to the first
            // frame.
            input.peekBufferPosition = 0;
        }
        // Set only on success, so a failed search leaves the extractor unsynchronized.
        synchronizedHeader = candidateSynchronizedHeader;
        return true;
    }

    /**
     * Returns whether the next 4 bytes in the frame buffer indicate the end of the stream, either by
     * being the end of the input, or by being past the end of the audio data.
     */
    public final boolean reachedEnd(BufferedStreamReader input) throws IOException, InterruptedException {
        // The seek map's getTimestampUs value is treated as the position where audio data ends. -1
        // means unknown.
        TimelineSeekMap seekMap = seeker;
        if (seekMap != null) {
            long dataEndPosition = seekMap.getTimestampUs();
            // Example: with an end of 10,000, a peek position of 9,997 counts as the end, since
            // 9,997 > 9,996. At 9,996 it does not.
            if (dataEndPosition != -1L && input.getPeekPosition() > dataEndPosition - 4L) {
                return true;
            }
        }
        try {
            // A false result from peekFully and an EOFException both count as the end.
            return !input.peekFully(scratch.data, 0, 4, true);
        } catch (EOFException e) {
            return true;
        }
    }

    public final TimelineSeekMap readSeeker(BufferedStreamReader inputBuffer)
            throws IOException, InterruptedException {
        // The header is peeked, not consumed. It refreshes frameHeader before the constant bitrate
        // seeker is built from the stream length and the current position.
        inputBuffer.peekFully(scratch.data, 0, 4, false);
        scratch.setPosition(0);
        MpegAudioHeader.populateHeader(scratch.readInt(), frameHeader);
        return new ConstantBitrateSeeker(inputBuffer.streamLength,
                inputBuffer.position, frameHeader);
    }

}
