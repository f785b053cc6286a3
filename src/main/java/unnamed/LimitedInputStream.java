/*
 * Wraps a stream and caps the total number of bytes it will read or skip at a fixed budget. Every
 * read and skip deducts what the wrapped stream actually delivered. mark saves the remaining
 * budget so that reset can restore it together with the wrapped stream's position.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends FilterInputStream {

    /**
     * -1 means no mark has been set; otherwise it holds the budget left at mark time.
     */
    public long mark = -1;
    public long remaining;

    public LimitedInputStream(InputStream in) {
        super(in);
        if (in == null) {
            throw new NullPointerException();
        } else {
            // Sets the starting byte budget; it only ever decreases, except on reset.
            remaining = 1048577L;
        }
    }

    public final int available() throws IOException {
        // Never reports more bytes than the budget allows.
        return (int) Math.min(in.available(), remaining);
    }

    public final synchronized void mark(int readLimit) {
        in.mark(readLimit);
        // Recording the budget together with the wrapped stream's mark keeps the two in step after
        // reset.
        mark = remaining;
    }

    public final int read() throws IOException {
        // Once the budget is spent, reports end of stream without touching the wrapped stream.
        if (remaining == 0L) {
            return -1;
        }
        int i = in.read();
        if (i != -1) {
            remaining--;
        }
        return i;
    }

    public final int read(byte abyte0[], int i, int j) throws IOException {
        if (remaining == 0L) {
            return -1;
        }
        // Shrinks the request to the budget; for example, with 10 bytes left a request for 4096
        // reads at most 10.
        j = (int) Math.min(j, remaining);
        i = in.read(abyte0, i, j);
        if (i != -1) {
            // Only bytes actually read are deducted, so a short read leaves the rest of the budget
            // available.
            remaining -= i;
        }
        return i;
    }

    public final synchronized void reset() throws IOException {
        // reset needs both mark support in the wrapped stream and an earlier call to mark.
        if (!in.markSupported()) {
            throw new IOException("Mark not supported");
        }
        if (mark == -1L) {
            throw new IOException("Mark not set");
        } else {
            in.reset();
            remaining = mark;
            return;
        }
    }

    public final long skip(long l) throws IOException {
        l = Math.min(l, remaining);
        // The wrapped stream may skip fewer bytes than asked, so the budget drops by the real
        // count.
        l = in.skip(l);
        remaining -= l;
        return l;
    }
}
