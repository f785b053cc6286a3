package unnamed;

/**
 * Sends one crash report payload; true when it went out. The meaning of the flag is left to
 * implementations.
 */
public interface Acceptor {
    boolean send(ReportPayload payload, boolean flag);
}
