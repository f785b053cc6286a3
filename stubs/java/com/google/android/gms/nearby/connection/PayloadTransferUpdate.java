package com.google.android.gms.nearby.connection;

/**
 * Stand-in for the Nearby Connections SDK's transfer update: the progress of one payload between
 * two devices. a is the payload id, b the status (1 done, 2 failed, 3 in progress, 4 cancelled),
 * c the total size and d the bytes transferred so far.
 */
public final class PayloadTransferUpdate {
    public long a;
    public int b;
    public long c;
    public long d;

    public PayloadTransferUpdate(long payloadId, int status, long totalBytes, long bytesTransferred) {
        this.a = payloadId;
        this.b = status;
        this.c = totalBytes;
        this.d = bytesTransferred;
    }

    /** A copy of source, or an update with nothing set yet (id 0, status 0) when source is null. */
    public PayloadTransferUpdate(PayloadTransferUpdate source) {
        if (source != null) {
            this.a = source.a;
            this.b = source.b;
            this.c = source.c;
            this.d = source.d;
        }
    }
}
