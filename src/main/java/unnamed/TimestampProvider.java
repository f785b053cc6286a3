/*
 * Single-method interface that supplies a long timestamp. Each implementation decides the units
 * and the clock source.
 */
package unnamed;

public interface TimestampProvider {

    long getTimestamp();

}
