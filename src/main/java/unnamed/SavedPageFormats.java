package unnamed;

/**
 * The formats of saved pages; new pages are saved as web archives.
 */
public final class SavedPageFormats {
    public static final SavedPageFormat DEFAULT = new SavedPageFormat(ResourceUtils.webArchiveExtension());

    private SavedPageFormats() {
    }
}
