/*
 * Declares a boolean flag for AdShield instrumentation that defaults to off.
 */
package unnamed;

public final class AdShieldFlags {
    public static Flag<Boolean> instrumentationEnabled = Flag.ofBoolean("gads:adshield:enable_adshield_instrumentation", false);

}
