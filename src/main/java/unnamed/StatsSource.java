/*
 * Read-only view of a rate, count, timestamp, readiness flag and label.
 */
package unnamed;

public interface StatsSource {

    double getRate();

    long getCount();

    long getTimestamp();

    boolean isReady();

    String getLabel();
}
