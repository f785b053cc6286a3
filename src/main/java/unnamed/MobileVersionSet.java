package unnamed;

/**
 * Android user agent for phones; the form-factor token keeps its trailing space for concatenation.
 */
public final class MobileVersionSet extends AndroidUserAgent {
    @Override
    public String getFormFactorToken() {
        return "Mobile ";
    }

    public MobileVersionSet(UserAgentInfo versions, boolean unsupported, MobileVersions mobileVersions) {
        // Arguments are checked before the superclass receives them.
        ParameterChecks.checkNotNull(versions, "versions");
        ParameterChecks.checkNotNull(mobileVersions, "mobileVersions");
        super(versions, unsupported, mobileVersions);
    }
}
