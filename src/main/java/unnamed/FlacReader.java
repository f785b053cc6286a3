/*
 * Reads FLAC audio carried in Ogg packets. readHeaders runs once per packet. The first packet
 * builds the stream metadata and output format, and a later seek-table packet adds the seek table
 * and creates the seeker. The first audio packet ends header reading and gives the seeker its
 * position. preparePayload returns each audio packet's block size in samples, and reset with
 * header data clears metadata and seeker so the next stream starts over.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class FlacReader extends StreamReader {

    public FlacStreamMetadata setup;
    public FlacOggSeeker seeker;

    @Override
    public long preparePayload(ParsableByteArray packet) {
        final boolean isAudioPacket = (packet.data[0] == (byte) 0xFF);
        if (!isAudioPacket) {
            return -1;
        }
        // The block size key is the high nibble of the third byte; for example, byte 0x69 gives
        // key 6.
        int packetBlockSize = (packet.data[2] & 0xFF) >> 4;
        final boolean previousPacketBlockSize = (packetBlockSize == 6 || packetBlockSize == 7);
        // For keys 6 and 7 the size follows the UTF-8 coded number, so the reader skips four bytes
        // and that number to reach it.
        if (previousPacketBlockSize) {
            packet.skipBytes(4);
            packet.readUtf8EncodedLong();
        }

        packetBlockSize = FlacFrameReader.readFrameBlockSizeSamplesFromKey(packet, packetBlockSize);
        // The packet is rewound so later code reads it from its start.
        packet.setPosition(0);

        return packetBlockSize;
    }

    @Override
    public boolean readHeaders(ParsableByteArray packet,
                               long position,
                               StreamReader.SetupData readResult) {
        byte[] packetData = packet.data;

        if (setup == null) {
            setup = new FlacStreamMetadata(packetData, 17);

            byte[] codecInitialisationData = Arrays.copyOfRange(packetData, 9, packet.limit);

            readResult.format = setup.getFormat(codecInitialisationData, null);
        } else if ((packetData[0] & 0x7F) == 0x03) {
            seeker = new FlacOggSeeker();

            FlacStreamMetadata.SeekTable seekTable = Preconditions4.readSeekTableMetadataBlock(packet);
            setup = setup.copyWithSeekTable(seekTable);
        } else if (packetData[0] == (byte) 0xFF) { // Audio packet, starts with 0xFF
            if (seeker != null) {
                seeker.position = position;
                readResult.oggSeeker = seeker;
            }

            return false;
        }

        return true;
    }

    @Override
    public void reset(boolean headerData) {
        super.reset(headerData);
        if (headerData) {
            setup = null;
            seeker = null;
        }
    }

    /**
     * Seeks using the seek table of the stream metadata.
     */
    public class FlacOggSeeker implements OggSeeker {
        public long position = -1; // Position of the first audio packet
        public long pendingOffset = -1; // Pending seek target, -1 if none

        @Override
        public long read(ExtractorInput stream) throws IOException, InterruptedException {
            if (pendingOffset >= 0) {
                // A pending target is returned as -(target + 2), so target 0 becomes -2; this
                // keeps every target distinct from -1, which means nothing is pending.
                long result = -(pendingOffset + 2);
                pendingOffset = -1;
                return result;
            }

            return -1;
        }

        @Override
        public SeekMap createSeekMap() {
            Assertions.checkState(position != -1);
            return new FlacSeekTableSeekMap(setup, position);
        }

        @Override
        public void startSeek(long timeUs) {
            Assertions.checkNotNull(setup.seekTable);
            long[] granules = setup.seekTable.pointSampleNumbers;

            int gi = ArrayUtil.binarySearchFloor(granules,
                    timeUs,
                    true,
                    true);
            // The chosen granule is returned by the next read call, which then clears it.
            pendingOffset = granules[gi];
        }
    }
}
