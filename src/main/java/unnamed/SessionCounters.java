/*
 * Mutable per-session counters, all zero at start except level at 2; enabled starts false.
 */
package unnamed;

public final class SessionCounters {

    public boolean enabled;
    public int bytesRead;
    public int bytesWritten;
    public int errors;
    public int level;
    public int retries;

    public SessionCounters() {
        this.bytesRead = 0;
        this.bytesWritten = 0;
        this.errors = 0;
        this.retries = 0;
        this.level = 2;
    }
}
