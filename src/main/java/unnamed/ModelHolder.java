/*
 * Holds one shared SettingsModel, created when this class is first initialized.
 */
package unnamed;

public final class ModelHolder {

    public static final SettingsModel instance = new SettingsModel();

}
