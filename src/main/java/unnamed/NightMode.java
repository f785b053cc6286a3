package unnamed;

/**
 * Supplies the night mode setting's current value.
 */
public final class NightMode implements Supplier3<Boolean> {
    public static final NightMode DEFAULT = new NightMode();

    @Override
    public Boolean get() {
        return PreferenceStore2.getSettingsManager().isNightMode();
    }
}
