/*
 * Names five buffer-related states; the enum has no fields or methods of its own.
 */
package unnamed;

public enum BufferStatus {
    MISSING,
    ERROR,
    BUFFER,
    DROP,
    LATEST,;
}
