/*
 * Reads a ByteSource through a look-ahead buffer. buffer holds bufferedLength bytes starting at
 * stream offset streamPosition, and position marks how far peeking has reached. Reads and skips
 * consume held bytes from the front of the buffer before they ask the source, and they add what
 * they consume to streamPosition; peeks leave streamPosition alone. Every source read goes through
 * readFromSource, which checks for thread interruption and decides when end of input is an error.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

public final class BufferedStreamReader {

    /**
     * Skips read into this 4 KiB array, so skipping never grows the main buffer.
     */
    public final byte[] scratch;
    public final ByteSource dataSource;
    public long streamPosition;
    public final long streamLength;
    public byte[] buffer;
    public int position;
    public int bufferedLength;

    public BufferedStreamReader(ByteSource dataSource, long initialPosition,
                                long streamLength) {
        this.dataSource = dataSource;
        this.streamPosition = initialPosition;
        this.streamLength = streamLength;
        buffer = new byte[64 * 1024];
        scratch = new byte[4 * 1024];
    }

    public boolean readFullyBuffered(int length, boolean allowEndOfInput) throws IOException,
            InterruptedException {
        ensureCapacity(length);
        int remainingBytes = bufferedLength - position;
        // remainingBytes counts the held bytes past position; each pass keeps those bytes and asks
        // the source only for the rest.
        while (remainingBytes < length) {
            remainingBytes = readFromSource(buffer, position, length, remainingBytes,
                    allowEndOfInput);
            // This happens only when the source ended before any byte of this peek arrived and end
            // of input was allowed.
            if (remainingBytes == -1) {
                return false;
            }
            bufferedLength = position + remainingBytes;
        }
        position += length;
        return true;
    }

    public final void advancePosition(int bytesConsumed) {
        if (bytesConsumed != -1) {
            streamPosition += bytesConsumed;
        }
    }

    public final void ensureCapacity(int minimumRequiredLength) {
        int requiredLength = position + minimumRequiredLength;
        if (requiredLength > buffer.length) {
            // For example, position 60000 and length 10000 on a 65536-byte buffer require 70000
            // bytes, so doubling gives 131072, with bounds of 135536 and 594288.
            int newLength =
                    ArrayUtil.constrainValue(buffer.length * 2, requiredLength + 64 * 1024,
                            requiredLength + 512 * 1024);
            buffer = Arrays.copyOf(buffer, newLength);
        }
    }

    public long getPosition() {
        return streamPosition + position;
    }

    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput)
            throws IOException, InterruptedException {
        if (!readFullyBuffered(length, allowEndOfInput)) {
            return false;
        }
        // position already stands past the peeked bytes, so they start at position - length.
        System.arraycopy(buffer, position - length, target, offset, length);
        return true;
    }

    public int read(byte[] buffer, int offset, int length)
            throws IOException, InterruptedException {
        int bytesRead = 0;
        // Held bytes are served first, and the source is read only when no bytes were held, so a
        // call may return fewer than length bytes.
        if (this.bufferedLength != 0) {
            bytesRead = Math.min(this.bufferedLength, length);
            System.arraycopy(this.buffer, 0, buffer, offset, bytesRead);
            discardBuffer(bytesRead);
        }
        if (bytesRead == 0) {
            bytesRead = readFromSource(buffer, offset, length, 0, true);
        }
        advancePosition(bytesRead);
        return bytesRead;
    }

    public final int readFromSource(byte[] target, int offset, int length,
                                    int minimumLength, boolean allowEndOfInput)
            throws InterruptedException, IOException {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        int bytesRead = dataSource.read(target, offset + minimumLength, length - minimumLength);
        if (bytesRead == -1) {
            // End of input after some bytes have arrived, or where end is not allowed, counts as a
            // truncated read.
            if (minimumLength != 0 || !allowEndOfInput) {
                throw new EOFException();
            }
            return -1;
        } else {
            return minimumLength + bytesRead;
        }
    }

    public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput)
            throws IOException, InterruptedException {
        int bytesRead = 0;
        if (this.bufferedLength != 0) {
            bytesRead = Math.min(this.bufferedLength, length);
            System.arraycopy(this.buffer, 0, target, offset, bytesRead);
            discardBuffer(bytesRead);
        }
        while (bytesRead < length && bytesRead != -1) {
            bytesRead = readFromSource(target, offset, length, bytesRead, allowEndOfInput);
        }
        advancePosition(bytesRead);
        return bytesRead != -1;
    }

    public void skipFully(int length) throws IOException, InterruptedException {
        int bytesSkipped = Math.min(bufferedLength, length);
        discardBuffer(bytesSkipped);
        while (bytesSkipped < length && bytesSkipped != -1) {
            // An offset of -bytesSkipped makes each read land at scratch[0]. For example, a length
            // of 10000 reads up to byte 4096, then up to 8192, then up to 10000.
            bytesSkipped =
                    readFromSource(scratch, -bytesSkipped,
                            Math.min(length, bytesSkipped + scratch.length),
                            bytesSkipped, false);
        }
        advancePosition(bytesSkipped);
    }

    public final void discardBuffer(int discardedLength) {
        bufferedLength -= discardedLength;
        position = 0;
        byte[] newBuffer = this.buffer;
        // For example, a 1048576-byte buffer left holding 100 bytes is replaced by a 65636-byte
        // one.
        if (bufferedLength < newBuffer.length - 512 * 1024) {
            newBuffer = new byte[bufferedLength + 64 * 1024];
        }
        System.arraycopy(buffer, discardedLength, newBuffer, 0, bufferedLength);
        buffer = newBuffer;
    }
}
