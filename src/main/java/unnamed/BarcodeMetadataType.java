/*
 * Defines eleven named metadata kinds in fixed ordinal order, with no fields or behaviour.
 */
package unnamed;

public enum BarcodeMetadataType {
   OTHER,
   ORIENTATION,
   BYTE_SEGMENTS,
   ERROR_CORRECTION_LEVEL,
   ISSUE_NUMBER,
   SUGGESTED_PRICE,
   POSSIBLE_COUNTRY,
   UPC_EAN_EXTENSION,
   PDF417_EXTRA_METADATA,
   STRUCTURED_APPEND_SEQUENCE,
   STRUCTURED_APPEND_PARITY
}
