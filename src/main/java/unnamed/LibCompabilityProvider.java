package unnamed;

/**
 * Where the SIM's country and network codes come from: the device, or values overridden in the
 * settings.
 */
public interface LibCompabilityProvider {
    String getSimMcc();

    String getSimMnc();
}
