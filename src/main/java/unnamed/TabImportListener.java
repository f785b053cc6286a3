package unnamed;

/**
 * Receives the tabs that the tabs installer imports from an earlier version's data, one by one,
 * then hears that the import is over. It is the options object handed to that installer.
 */
public interface TabImportListener extends Installer.Options {
    void onTabImported(SavedTabState importedTab);

    void onImportFinished();
}
