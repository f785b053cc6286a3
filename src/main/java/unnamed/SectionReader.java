/*
 * Reassembles sections from payloads and hands each complete one to the sink. Data is skipped
 * until a payload flagged as a start arrives, and that payload's leading pointer byte says where
 * the first section begins. Each section is gathered in sectionBuffer, header first and then the
 * body up to the header's length, and one payload may carry several sections.
 */
package unnamed;

public final class SectionReader implements PayloadReader {
    public final SectionPayloadReader sink;
    public final ParsableByteArray sectionBuffer;
    public boolean hasCrc;
    public boolean waitingForStart;
    public int bytesRead;
    public int sectionLength;

    public SectionReader(SectionPayloadReader sectionPayloadReader) {
        this.sink = sectionPayloadReader;
        this.sectionBuffer = new ParsableByteArray(32);
    }

    @Override
    public void dispatch(SeekTimestamp timestampAdjuster, ExtractorOutput2 extractorOutput, ReaderInitializer idGenerator) {
        this.sink.init(timestampAdjuster, extractorOutput, idGenerator);
        this.waitingForStart = true;
    }

    @Override
    public void handle(ParsableByteArray bytes, int payloadStartFlag) {
        int sampleStateFlags = payloadStartFlag;
        boolean startOfPayload = (sampleStateFlags & 1) != 0;
        /* Note: if this is not a start, startOffset should never be used */
        int startOffset = -1;

        if (startOfPayload) {
            int pointerField = bytes.readUnsignedByte();
            // The position is already past the pointer byte, so pointer 2 read at offset 4 gives 5
            // + 2 = 7.
            startOffset = bytes.position + pointerField;
        }

        if (this.waitingForStart) {
            if (!startOfPayload) {
                return;
            }
            this.waitingForStart = false;
            // Jumps to the first section start and drops any partly read section.
            bytes.setPosition(startOffset);
            this.bytesRead = 0;
        }

        while (bytes.bytesLeft() > 0) {
            if (this.bytesRead < 3) {
                if (this.bytesRead == 0) {
                    int currentOffset = bytes.position;
                    // Peeks at the table id without consuming it, because the header read below
                    // includes that byte.
                    int tableIdMaybe = bytes.readUnsignedByte();
                    bytes.setPosition(currentOffset);
                    /* A table id of 0xFF ends the sections of this payload; wait for the next start */
                    if (tableIdMaybe == 0XFF) {
                        this.waitingForStart = true;
                        return;
                    }
                }

                int bytesToRead = Math.min(bytes.bytesLeft(), 3 - this.bytesRead);
                bytes.readBytes(this.sectionBuffer.data, this.bytesRead, bytesToRead);
                this.bytesRead += bytesToRead;
                if (this.bytesRead == 3) {
                    this.sectionBuffer.reset(3);
                    this.sectionBuffer.skipBytes(1);
                    int secondByte = this.sectionBuffer.readUnsignedByte();
                    int thirdByte = this.sectionBuffer.readUnsignedByte();
                    this.hasCrc = (secondByte & 0X80) != 0;
                    // The low 4 bits of the second byte and the whole third byte form a 12-bit
                    // length, and 3 is added for the header, so bytes 0x81 and 0x02 give 258 + 3 =
                    // 261 with the CRC flag set.
                    this.sectionLength = (((secondByte & 0XF) << 8) | thirdByte) + 3;
                    byte[] oldData = this.sectionBuffer.data;
                    int capacity = oldData.length;
                    if (capacity < this.sectionLength) {
                        // Grows to the larger of the section length and double the capacity,
                        // capped at 4098, which is 0xFFF + 3, the largest length the formula can
                        // give; 32 and 261 give 261.
                        capacity = Math.min(4098, Math.max(this.sectionLength, capacity * 2));
                        this.sectionBuffer.reset(capacity);
                        System.arraycopy(oldData, 0, this.sectionBuffer.data, 0, 3);
                    }
                }
            } else {
                // Reads only up to the end of the section, so any bytes left over start the next
                // header.
                int bytesToRead = Math.min(bytes.bytesLeft(), this.sectionLength - this.bytesRead);
                bytes.readBytes(this.sectionBuffer.data, this.bytesRead, bytesToRead);
                this.bytesRead += bytesToRead;

                if (this.bytesRead != this.sectionLength) {
                    continue;
                }

                if (this.hasCrc) {
                    // A nonzero result drops the section and waits for the next start.
                    if (ArrayUtil.crc32(this.sectionBuffer.data, 0, this.sectionLength, -1) != 0) {
                        this.waitingForStart = true;
                        return;
                    }
                    // The limit leaves out the 4 trailing CRC bytes, so 261 becomes 257.
                    this.sectionBuffer.reset(this.sectionLength - 4);
                } else {
                    this.sectionBuffer.reset(this.sectionLength);
                }

                this.sink.onSampleData(this.sectionBuffer);
                this.bytesRead = 0;
            }
        }
    }

    @Override
    public void close() {
        // Later data is ignored until a new start arrives.
        this.waitingForStart = true;
    }
}
