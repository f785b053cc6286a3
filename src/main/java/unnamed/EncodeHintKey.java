package unnamed;

/**
 * Keys of the hints given to the barcode text decoding.
 */
public enum EncodeHintKey {
    /** The charset to read the bytes in, as a name or a Charset. */
    CHARACTER_SET
}
