package unnamed;

/**
 * Posted when the user picks the file chooser: the mode as BrowserSettingsUtils.getFileChooserMode
 * reports it ("custom", "system" or "undefined").
 */
public class FileChooserModeEvent {
    public final String mode;

    public FileChooserModeEvent(String mode) {
        this.mode = mode;
    }
}
