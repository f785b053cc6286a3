/*
 * Field kinds, each paired with a default value; ENUM and MESSAGE have none, so theirs is null.
 */
package unnamed;

public enum FieldType3 {
   INT(0),
   LONG(0L),
   FLOAT(Float.valueOf(0.0f)),
   DOUBLE(Double.valueOf(0.0)),
   BOOLEAN(Boolean.FALSE),
   STRING(""),
   BYTE_STRING(ByteString2.EMPTY),
   ENUM(null),
   MESSAGE(null);

   public final Object defaultDefault;


   FieldType3(Object obj) {
      this.defaultDefault = obj;
   }
}
