/*
 * Lists four field kinds; VECTOR and PACKED_VECTOR are flagged as lists, SCALAR and MAP are not.
 */
package unnamed;

public enum FieldType4 {
    SCALAR(false),
    VECTOR(true),
    PACKED_VECTOR(true),
    MAP(false);

    FieldType4(boolean isList) {
    }
}
