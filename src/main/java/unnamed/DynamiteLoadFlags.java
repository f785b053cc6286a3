/*
 * Holds one static Long flag under a load-failure sample-rate key, defaulting to 10000.
 */
package unnamed;

public final class DynamiteLoadFlags {

    public static Flag<Long> dynamiteLoadFailSampleRate = new Flag<>("gads:dynamite_load:fail:sample_rate", 10000L, 2);
}
