/*
 * Copies an ID3 tag from a stream packet to a track output as one metadata sample. packetStarted
 * arms reading when flag bit 4 is set. consume collects the ten-byte header, possibly across
 * several calls, to learn the tag size, then streams bytes to the output. packetFinished commits
 * the sample only when exactly that many bytes arrived. createTracks must run before any data so
 * the output exists, and seek drops a tag in progress.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

/**
 * Loads id3 tags to TrackOutput.
 */
public final class Id3MetadataReader implements StreamPayloadReader {

    /**
     * Kept as a field so a header split across several consume calls can be assembled.
     */
    public final ParsableByteArray headerBuffer = new ParsableByteArray(10);

    public boolean readingId3;
    public long timeUs;
    public int id3Size;
    public int bytesRead;
    public TrackOutput output;

    @Override
    public void consume(ParsableByteArray dataSource) {
        if (!readingId3) {
            return;
        }
        int bytesAvailable = dataSource.bytesLeft();
        if (bytesRead < 10) {
            // We're still reading the ID3 header. Keep reading until either we've read the header,
            // or we run out of data.
            int headerBytesToRead = Math.min(bytesAvailable, 10 - bytesRead);
            // The copy does not move the source position, so these header bytes are also written
            // by sampleData below as part of the tag.
            System.arraycopy(dataSource.data, dataSource.position, headerBuffer.data, bytesRead,
                    headerBytesToRead);
            if (bytesRead + headerBytesToRead == 10) {
                // We've finished reading the ID3 header. Extract the tag length and prepare to output
                // the tag.
                headerBuffer.setPosition(0);
                if ('I' != headerBuffer.readUnsignedByte() || 'D' != headerBuffer.readUnsignedByte()
                        || '3' != headerBuffer.readUnsignedByte()) {
                    readingId3 = false;
                    return;
                }
                headerBuffer.skipBytes(3); // Skip major version, minor version, flags.
                // The size field excludes the ten-byte header; example: a field of 100 gives
                // id3Size 110.
                id3Size = 10 + headerBuffer.readSynchSafeInt();
            }
        }
        // Caps the write at the bytes left in the tag, so data after the tag in this packet is not
        // output.
        int bytesToWrite = Math.min(bytesAvailable, id3Size - bytesRead);
        output.sampleData(dataSource, bytesToWrite);
        bytesRead += bytesToWrite;
    }

    @Override
    public void seek() {
        readingId3 = false;
    }

    @Override
    public void packetFinished() {
        // An id3Size of 0 means the header never completed, so no sample is written.
        if (readingId3 && id3Size != 0 && bytesRead == id3Size) {
            output.sampleMetadata(timeUs, 1, id3Size, 0, null);
            readingId3 = false;
        }
    }

    @Override
    public void createTracks(ExtractorOutput2 extractorOutput, PayloadReaders.ReaderInitializer idGenerator) {
        idGenerator.generateNewId2();
        output = extractorOutput.track(idGenerator.getLastId(), 4);
        output.format(Format.m(idGenerator.getId(), "application/id3", null, -1,
                null));
    }

    @Override
    public void packetStarted(long timeUs, int flags) {
        if ((flags & 4) == 0) {
            return;
        }
        readingId3 = true;
        this.timeUs = timeUs;
        id3Size = 0;
        bytesRead = 0;
    }

}
