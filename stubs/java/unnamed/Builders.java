package unnamed;

/**
 * Stand-in for the device identifier SDK (vendor activation id, MSA device id). No such SDK runs
 * here, so neither id is known.
 */
public final class Builders {
    public static String getActivationId() {
        return null;
    }

    public static String getMdid() {
        return null;
    }
}
