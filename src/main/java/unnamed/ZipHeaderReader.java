/*
 * Reads one ZIP local file header in steps as bytes arrive over several parse calls. position
 * counts the header bytes stored so far, and the fixed 30-byte part gives the full header length,
 * which is 30 plus the name and extra lengths. toEntry reports the header, and resets the reader
 * once the header is complete.
 */
package unnamed;

import java.util.Arrays;

public final class ZipHeaderReader {
    public byte[] buffer = new byte[4096];
    public int compressionMethod;
    public long compressedSize;
    public String fileName;
    public int headerLength;
    public boolean invalid;
    public int nameLength;
    public int position;
    public long signature;

    public ZipHeaderReader() {
        reset();
    }

    /**
     * Returns 0 if n bytes are already stored. It returns -1 if they are still short after taking
     * all of length, and otherwise the count taken. For example, with position 20 and n 30, a
     * 50-byte input takes 10 and returns 10.
     */
    public int fillBuffer(int n, byte[] b, int offset, int length) {
        if (this.position >= n) {
            return 0;
        }
        int toProcess = Math.min(length, n - this.position);
        System.arraycopy(b, offset, this.buffer, this.position, toProcess);
        this.position += toProcess;
        if (this.position < n) {
            return -1;
        }
        return toProcess;
    }

    /**
     * Example: a first call with 20 bytes returns -1. A second call with 50 bytes takes 10; with a
     * name of 8 and extra of 4, headerLength is 42, so 12 more are taken and 22 is returned.
     */
    public int parse(byte[] b, int offset, int length) {
        int bytesProcessed = 0;
        int localHeaderSize = this.fillBuffer(30, b, offset + 0, length - 0);
        if (localHeaderSize == -1) {
            return -1;
        }
        bytesProcessed += localHeaderSize;
        // A signature of -1 marks that the fixed part has not been decoded yet, so it is decoded
        // once per header.
        if (this.signature == -1L) {
            this.signature = LittleEndian.readUInt32(this.buffer, 0);
            // 67324752 is the local file header signature 0x04034b50
            if (this.signature != 67324752L) {
                // For an invalid signature headerLength stays 30, so the next fillBuffer returns 0
                // and no name is read.
                this.invalid = true;
            } else {
                this.invalid = false;
                // Offsets follow the ZIP local header layout: method at 8, compressed size at 18,
                // name length at 26 and extra length at 28.
                this.compressedSize = LittleEndian.readUInt32(this.buffer, 18);
                this.compressionMethod = LittleEndian.readUInt16(this.buffer, 8);
                this.nameLength = LittleEndian.readUInt16(this.buffer, 26);
                int extraLength = LittleEndian.readUInt16(this.buffer, 28);
                this.headerLength = 30 + this.nameLength + extraLength;
                // The buffer doubles until it fits the header; the largest header, 30 + 65535 +
                // 65535 = 131100, grows it from 4096 to 262144.
                if (this.buffer.length < this.headerLength) {
                    int newBuffer = this.buffer.length;
                    while (newBuffer < this.headerLength) {
                        newBuffer += newBuffer;
                    }
                    this.buffer = Arrays.copyOf(this.buffer, newBuffer);
                }
            }
        }
        int extraHeaderSize = this.fillBuffer(this.headerLength, b, offset + bytesProcessed, length - bytesProcessed);
        if (extraHeaderSize == -1) {
            return -1;
        }
        bytesProcessed += extraHeaderSize;
        if (!this.invalid && this.fileName == null) {
            // The name bytes follow the 30-byte fixed part and are decoded with the platform
            // default charset.
            this.fileName = new String(this.buffer, 30, this.nameLength);
        }
        return bytesProcessed;
    }

    public ZipEntry toEntry() {
        // An incomplete header yields an entry flagged true, holding the bytes so far, and the
        // reader keeps its state for later input.
        if (this.position < this.headerLength) {
            return new ZipEntry(this.fileName, this.compressedSize, this.compressionMethod, true, this.invalid, Arrays.copyOf(this.buffer, this.position));
        }
        // A complete header is copied and the reader resets for the next entry.
        ZipEntry result = new ZipEntry(this.fileName, this.compressedSize, this.compressionMethod, false, this.invalid, Arrays.copyOf(this.buffer, this.headerLength));
        reset();
        return result;
    }

    public void reset() {
        this.position = 0;
        this.nameLength = -1;
        this.signature = -1;
        this.invalid = false;
        this.headerLength = 30;
        this.compressedSize = -1;
        this.compressionMethod = -1;
        this.fileName = null;
    }
}
