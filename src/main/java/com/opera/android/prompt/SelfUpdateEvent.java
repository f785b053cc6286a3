/*
 * Describes a self-update event: the stage it came from, mandatory and silent flags, an error code
 * and download progress. errorCodeOf maps an IOException to one of the negative ERROR constants.
 */
package com.opera.android.prompt;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import unnamed.InterruptedDownloadException;

public class SelfUpdateEvent {

    public static final int ERROR_CONNECTION = -2;
    public static final int ERROR_TIMEOUT = -1;
    public static final int ERROR_OTHER = -3;
    public static final int ERROR_INTERRUPTED = -4;

    public final UpdateStage type;
    public final boolean mandatory;

    /**
     * Callers pass the ERROR constants or other values, such as the -10 posted by
     * ApkDownloadWorker.
     */
    public final int errorCode;

    public final boolean silent;

    public final long bytesDownloaded;
    public final long totalBytes;

    /**
     * Short form for events without progress: not silent, with zero bytes downloaded of zero
     * total.
     */
    public SelfUpdateEvent(UpdateStage type, boolean mandatory, int errorCode) {
        this(type, mandatory, errorCode, false, 0L, 0L);
    }

    public SelfUpdateEvent(UpdateStage type, boolean mandatory, int errorCode, boolean silent, long bytesDownloaded, long totalBytes) {
        this.type = type;
        this.mandatory = mandatory;
        this.errorCode = errorCode;
        this.silent = silent;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytes = totalBytes;
    }

    /**
     * Checks timeout first, then the three connection failures, then an interrupted download. For
     * example, an UnknownHostException yields -2, and a plain IOException falls through to -3.
     */
    public static int errorCodeOf(IOException e) {
        return (e instanceof SocketTimeoutException)
                ? ERROR_TIMEOUT
                : (e instanceof ConnectException
                    || e instanceof NoRouteToHostException
                    || e instanceof UnknownHostException
                  )
                    ? ERROR_CONNECTION
                    : (e instanceof InterruptedDownloadException)
                        ? ERROR_INTERRUPTED
                        : ERROR_OTHER;
    }

    public enum UpdateStage {
        CONFIG,
        PROMPT,
        APK
    }
}
