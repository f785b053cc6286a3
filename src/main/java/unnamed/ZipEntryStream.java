/*
 * Walks a ZIP stream entry by entry. getNextEntry reads the fixed 30-byte local header, then the
 * variable-length rest of it through ZipHeaderReader, and sets remaining to the entry size so read
 * returns at most that many data bytes. A later getNextEntry first drains any unread data, so
 * callers may skip entries. endOfData marks a short or stalled read and done marks the end record;
 * after either, getNextEntry returns a placeholder entry with null fields and size -1.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.zip.ZipException;

/**
 * Reads local ZIP entry headers and the raw data that follows each of them.
 */
public final class ZipEntryStream extends FilterInputStream {

    public final ZipHeaderReader headerBuffer = new ZipHeaderReader();
    public byte[] buffer = new byte[4096];
    public boolean endOfData = false;
    public boolean done = false;
    public long remaining;

    public ZipEntryStream(InputStream in) {
        super(in);
    }

    public final int readSome(byte[] buffer, int off, int len) throws IOException {
        return Math.max(0, super.read(buffer, off, len));
    }

    public final ZipEntry getNextEntry() throws IOException {
        // Draining stops at -1; a stalled read returns 0 once, sets endOfData, and the next read
        // returns -1.
        if (remaining > 0) {
            // Skip the remaining data using the buffer
            while (read(buffer) != -1) {}
        }
        if (endOfData || this.done)
            return new ZipEntry(null, -1L, -1, false, false, null);
        if (!readHeader(30)) {
            this.endOfData = true;
            return this.headerBuffer.toEntry();
        }
        ZipEntry entry = headerBuffer.toEntry();
        if (entry.isEndRecord) {
            this.done = true;
            return entry;
        }
        if (entry.size == 4294967295L)
            throw new ZipException("Files bigger than 4GiB are not supported.");
        int headerLen = headerBuffer.headerLength;
        int additionalHeaderLen = headerLen - 30;
        // The buffer doubles until the rest of the header fits: 4096 with 10000 needed grows to
        // 8192, then 16384.
        if (additionalHeaderLen > this.buffer.length) {
            int newLen = this.buffer.length;
            do {
                newLen += newLen;
            } while (newLen < additionalHeaderLen);
            buffer = Arrays.copyOf(buffer, newLen);
        }
        if (!readHeader(additionalHeaderLen)) {
            this.endOfData = true;
            return headerBuffer.toEntry();
        }
        ZipEntry entry2 = headerBuffer.toEntry();
        remaining = entry2.size;
        return entry2;
    }

    public final boolean readHeader(final int headerLen) throws IOException {
        byte[] buffer = this.buffer;
        int nBytesRead = readSome(buffer, 0, headerLen);
        // readSome maps -1 to 0; one retry fetches the missing bytes, and if still short the
        // partial header is parsed and false is returned.
        if (nBytesRead != headerLen) {
            int actualHeaderSize = nBytesRead;
            nBytesRead = headerLen - nBytesRead;

            if (readSome(buffer, actualHeaderSize, nBytesRead) != nBytesRead) {
                headerBuffer.parse(buffer, 0, actualHeaderSize);
                return false;
            }
        }

        headerBuffer.parse(buffer, 0, headerLen);
        return true;
    }

    @Override
    public final int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        // Data reads are capped by remaining: with 100 left and len 4096, at most 100 bytes are
        // read.
        if (remaining <= 0 || endOfData)
            return -1;
        int bytesRead = super.read(b, off, (int) Math.min(remaining, len));
        bytesRead = Math.max(0, bytesRead);
        remaining -= bytesRead;

        // A read of zero bytes is treated as end of data, so this call returns 0 and the next
        // returns -1.
        if (bytesRead == 0) {
            endOfData = true;
            return 0;
        }
        return bytesRead;
    }
}
