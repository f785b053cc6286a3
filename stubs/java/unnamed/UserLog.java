package unnamed;

/**
 * Stand-in for the crash reporter's user log store: timestamped log lines kept for a session and
 * read back as bytes or text for a report.
 */
public interface UserLog {
    void write(long timestamp, String message);

    byte[] readAsBytes();

    String readAsString();

    void clear();

    void close();
}
