package unnamed;

/**
 * What checking a downloaded update package found: a valid package, or why it cannot be
 * installed. getUpdateStatus relies on VALID and WRONG_VERSION coming first.
 */
public enum PackageVerdict {
    VALID,
    WRONG_VERSION,
    BROKEN_FILE,
    WRONG_SIGNATURE,
    WRONG_PKG_NAME
}
