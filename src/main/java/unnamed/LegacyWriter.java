package unnamed;

/**
 * Options for the passwords installer. No passwords installer is made (the service factory
 * gives none for that category), so nothing is handed to it yet.
 */
public class LegacyWriter implements Installer.Options {
}
