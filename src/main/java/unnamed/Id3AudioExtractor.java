/*
 * Recognises and reads an audio stream of frames beginning with the 0x0B77 sync word, possibly
 * preceded by ID3 tags. sniff skips those tags, then scans at most 8192 bytes past them for four
 * frames in a row, jumping from one to the next by the size each header declares. init sets up the
 * single PayloadReader2 track and a ConstantSeekMap; read feeds chunks of up to 2786 bytes to that
 * reader, and seek clears started so the next chunk starts again at time zero.
 */
package unnamed;

import java.io.IOException;

public final class Id3AudioExtractor implements Extractor2 {

    private static final int ID3_HEADER_SIZE = 10;
    private static final int MAX_SNIFF_BYTES = 8192;
    private static final int MAX_SYNC_FRAME_SIZE = 2786;
    public final PayloadReader2 reader;
    public final ParsableByteArray buffer;

    public boolean started;

    public Id3AudioExtractor() {
        reader = new PayloadReader2(null);
        buffer = new ParsableByteArray(MAX_SYNC_FRAME_SIZE);
    }

    @Override public boolean sniff(BufferedStreamReader input)
            throws IOException, InterruptedException {
        int startPos = 0;
        ParsableByteArray header = new ParsableByteArray(ID3_HEADER_SIZE);
        // Skip any leading ID3 tags
        while (true) {
            input.peekFully(header.data, 0, ID3_HEADER_SIZE, false);
            header.setPosition(0);
            int headerData = header.readUnsignedInt24();
            // A header without the tag marker ends the skipping, leaving startPos at the first
            // byte after all tags.
            if (headerData != 0x494433) {
                break;
            }
            // Skips the three bytes between the marker and the four-byte synchsafe size.
            header.skipBytes(3);
            int framesTotalSize = header.readSynchSafeInt();
            // The size excludes the 10-byte header, so a tag declaring 100 bytes advances startPos
            // by 110.
            int totalSize = ID3_HEADER_SIZE + framesTotalSize;
            startPos += totalSize;
            input.readFullyBuffered(framesTotalSize, false);
        }
        // Rewinds, then moves to startPos so the frame scan starts right after the tags.
        input.position = 0;
        input.readFullyBuffered(startPos, false);

        // Look for several consecutive sync frames
        int headerPosition = startPos;
        while (true) {
            int validFramesCount = 0;
            while (true) {
                input.peekFully(header.data, 0, 6, false);
                header.setPosition(0);

                int syncBits = header.readUnsignedShort();
                if (syncBits != 0x0B77) {
                    input.position = 0;
                    // On a miss the candidate start moves one byte on and the frame count
                    // restarts, giving up once 8192 bytes past the tags have been tried.
                    if (++headerPosition - startPos >= MAX_SNIFF_BYTES) {
                        return false;
                    }

                    input.readFullyBuffered(headerPosition, false);
                    break;
                }

                validFramesCount++;
                if (validFramesCount >= 4) {
                    return true;
                }

                byte[] data = header.data;
                int frameSize;
                if (data.length < 6) {
                    frameSize = -1;
                } else if ((data[5] & 0xF8) >> 3 > 10) {
                    int frameSizeHigh = (data[2] & 0x07) << 8;
                    int frameSizeLow = data[3] & 0xFF;
                    frameSize = ((frameSizeHigh | frameSizeLow) + 1) * 2;
                } else {
                    int sampleRateCode = (data[4] & 0xC0) >> 6;
                    int frameSizeCode = data[4] & 0x3F;
                    // AdtsUtil maps the two codes to a size, and -1 means the header is unusable,
                    // which rejects the stream.
                    frameSize = AdtsUtil.getSyncFrameSize(sampleRateCode, frameSizeCode);
                }
                if (frameSize == -1) {
                    return false;
                }
                // Six header bytes were already peeked, so stepping the rest of the frame lands on
                // the next frame's sync word.
                input.readFullyBuffered(frameSize - 6, false);
            }
        }
    }

    @Override public void init(ExtractorOutput2 output) {
        reader.init(output, new PayloadReader.ReaderInitializer(Integer.MIN_VALUE, 0, 1));
        output.endTracks();
        output.seekMap(new SeekPoints.ConstantSeekMap(-9223372036854775807L, 0L));
    }

    @Override public int read(BufferedStreamReader input, PositionHolder seekPosition)
            throws IOException, InterruptedException {
        int bytesRead = input.read(buffer.data, 0, MAX_SYNC_FRAME_SIZE);
        if (bytesRead == -1) {
            return -1;
        }
        buffer.setPosition(0);
        // The limit keeps consume from seeing stale bytes left over from a longer earlier chunk.
        buffer.setLimit(bytesRead);

        if (!started) {
            // The first chunk after creation or a seek starts at time zero.
            reader.timeUs = 0L;
            started = true;
        }
        reader.consume(buffer);
        return 0;
    }

    @Override public void seek(long position, long timeUs) {
        // The next read resets the reader's time to zero; the requested position and time are not
        // used here.
        started = false;
        reader.reset();
    }

    @Override public void release() {
        // Do nothing.
    }
}
