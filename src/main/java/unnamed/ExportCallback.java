package unnamed;

/**
 * Installer options of an export: receives the record read for the category and name.
 */
public interface ExportCallback extends Installer.Options {
    void onExport(FeedCategory.Category category, String name, byte[] data);
}
