/*
 * Checks that errorCodeOf sorts download failures into codes: timeout, connection, interrupted
 * download, and a catch-all for any other IOException.
 */
package com.opera.android.prompt;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import org.junit.Test;
import unnamed.InterruptedDownloadException;

public class SelfUpdateEventTest {

    @Test
    public void mapsFailuresToErrorCodes() {
        assertEquals(SelfUpdateEvent.ERROR_TIMEOUT, SelfUpdateEvent.errorCodeOf(new SocketTimeoutException()));
        assertEquals(SelfUpdateEvent.ERROR_CONNECTION, SelfUpdateEvent.errorCodeOf(new ConnectException()));
        // An unresolved host counts as a connection failure, the same code as a refused
        // connection.
        assertEquals(SelfUpdateEvent.ERROR_CONNECTION, SelfUpdateEvent.errorCodeOf(new UnknownHostException()));
        assertEquals(SelfUpdateEvent.ERROR_INTERRUPTED, SelfUpdateEvent.errorCodeOf(new InterruptedDownloadException()));
        assertEquals(SelfUpdateEvent.ERROR_OTHER, SelfUpdateEvent.errorCodeOf(new IOException()));
    }
}
