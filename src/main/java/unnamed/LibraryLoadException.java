package unnamed;

/**
 * The native library loader failed; {@link #errorCode} says at which step.
 */
public class LibraryLoadException extends Exception {
    public final int errorCode;

    public LibraryLoadException(int errorCode) {
        super("Native library load failed, code " + errorCode);
        this.errorCode = errorCode;
    }

    public LibraryLoadException(int errorCode, Throwable cause) {
        super("Native library load failed, code " + errorCode, cause);
        this.errorCode = errorCode;
    }
}
