package unnamed;

/**
 * Options for encoding a barcode. ERROR_CORRECTION takes a level name (L, M, Q or H),
 * CHARACTER_SET a charset name, MARGIN the width of the quiet zone in modules.
 */
public enum EncodeHint {
    ERROR_CORRECTION,
    CHARACTER_SET,
    MARGIN
}
