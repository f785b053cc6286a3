/*
 * Provides a single shared Marker instance through INSTANCE.
 */
package unnamed;

public final class NoOpHolder implements Marker {

    public static final Marker INSTANCE = new NoOpHolder();
}
