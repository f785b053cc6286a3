/*
 * Abstract decoder base with a 256-slot table filled per instance: ASCII letters and digits get
 * null, every other code its unpadded lowercase hex, e.g. 32 gives "20" and 10 gives "a".
 */
package unnamed;

public abstract class EscapeTable<T> implements Decoder<T> {

   public final String[] escapes = new String[256];

   public EscapeTable() {
      for (char c = 0; c < 256; ++c) {
         if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
            escapes[c] = null;
         } else {
            escapes[c] = Integer.toHexString(c).intern(); // interned so that equal escapes share one instance
         }
      }
   }

   public abstract T convert(Token<T> token);
}
