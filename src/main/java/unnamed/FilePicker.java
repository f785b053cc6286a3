package unnamed;

/** Picking a file for a page or a feature: the types offered and the ways the result comes back. */
public final class FilePicker {
    /** Any type of file, when the page names none. */
    public static final String[] DEFAULT_TYPES = {"*/*"};

    private FilePicker() {
    }

    /** The picked file as a URL or path; success is false (and the name null) when none was picked. */
    public interface Callback {
        void onResult(boolean success, String filename);
    }

    /** The picked file. */
    public interface ResultCallback {
        void onResult(AbstractFile file);
    }
}
