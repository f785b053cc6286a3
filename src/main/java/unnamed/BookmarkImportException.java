package unnamed;

/**
 * A bookmark or folder could not be added to the bookmark model during an import.
 */
public class BookmarkImportException extends RuntimeException {
    public BookmarkImportException(String message) {
        super(message);
    }
}
