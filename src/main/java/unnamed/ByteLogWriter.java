package unnamed;

/**
 * Options for the history installer. No history installer is made (the service factory gives
 * none for that category), so nothing is handed to it yet.
 */
public class ByteLogWriter implements Installer.Options {
}
