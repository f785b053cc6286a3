package unnamed;

/**
 * Reported when the folder popup gets an editor action after its folder is gone.
 */
public final class MissingFolderException extends Throwable {
}
