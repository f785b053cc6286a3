package unnamed;

/**
 * The SIM's country and network codes as the device reports them: the SIM operator code splits
 * into a three-digit MCC and the MNC after it; "" when the SIM is not ready.
 */
public class FallbackInfoProvider implements LibCompabilityProvider {
    @Override
    public String getSimMcc() {
        String operator = SystemUtils.getSimOperator();
        return operator.length() > 3 ? operator.substring(0, 3) : "";
    }

    @Override
    public String getSimMnc() {
        String operator = SystemUtils.getSimOperator();
        return operator.length() > 3 ? operator.substring(3) : "";
    }
}
