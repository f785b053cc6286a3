/*
 * Value kinds, each with a default: zero for the numeric kinds, false, a new ByteString, and null
 * for ENUM and MESSAGE.
 */
package unnamed;

public enum JavaType {
    INT(0),
    LONG(0L),
    FLOAT(0.0F),
    DOUBLE(0.0),
    BOOLEAN(Boolean.FALSE),
    STRING(""),
    BYTE_STRING(new ByteString()),
    ENUM(null),
    MESSAGE(null);
    
    public final Object defaultDefault;

    private JavaType(Object obj) {
        this.defaultDefault = obj;
    }
}
