package unnamed;

/**
 * Receives imported bookmarks in order: folders open with importFolder and close with endFolder,
 * URLs go into the folder that is open. It is the options object handed to the bookmarks installer.
 */
public interface BookmarkImportHandler extends Installer.Options {

    void importFolder(String folderPath, String title);

    void endFolder();

    void importUrl(String path, String title, String url);

    void selectFolder(String path);
}
