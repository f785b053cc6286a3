package unnamed;

/**
 * Where a diagnostic log line comes from.
 */
public enum DiagnosticSource {
    STARTUP,
    AVRO,
    PING
}
