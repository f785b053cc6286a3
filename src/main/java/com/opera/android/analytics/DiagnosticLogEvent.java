/*
 * Event payload pairing a diagnostic source with its message text.
 */
package com.opera.android.analytics;

import unnamed.DiagnosticSource;

public class DiagnosticLogEvent {
    public final DiagnosticSource source;
    public final String message;

    public DiagnosticLogEvent(DiagnosticSource source, String message) {
        this.source = source;
        this.message = message;
    }
}
