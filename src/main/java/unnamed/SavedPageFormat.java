package unnamed;

/**
 * A file format saved pages are stored in, known by the suffix of its file names.
 */
public final class SavedPageFormat {
    public final String extension;

    public SavedPageFormat(String extension) {
        this.extension = extension;
    }
}
