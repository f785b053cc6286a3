package unnamed;

/**
 * The barcode symbologies a BarcodeWriter can produce.
 */
public enum CodeFormat {
    QR_CODE
}
