/*
 * Tokenizer over a ParsableByteArray. Its static methods skip whitespace and comments, read
 * identifier-like tokens, and read a value as either a token or one other character, reusing a
 * caller's StringBuilder. voicePattern matches [voice="name"] and captures a name that contains no
 * quote.
 */
package unnamed;

import java.util.regex.Pattern;

public final class TagParser {
   public static final Pattern voicePattern = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
   public final ParsableByteArray reader = new ParsableByteArray();
   public final StringBuilder builder = new StringBuilder();

   public static String readToken(ParsableByteArray reader, StringBuilder builder) {
      boolean done = false;
      // The builder is cleared on each call, so the returned string holds only this token.
      builder.setLength(0);
      int position = reader.position;
      int limit = reader.limit;
      while(position < limit && !done) {
         char c = (char)reader.data[position];
         // Token characters are ASCII letters, digits, '#', '-', '.' and '_'; for example,
         // "font-size:1" returns "font-size" and leaves the reader at ':'. Bytes of 0x80 and above
         // cast to large char values, so they end a token.
         if((c < 65 || c > 90) && (c < 97 || c > 122) && (c < 48 || c > 57) && c != 35 && c != 45 && c != 46 && c != 95) {
            done = true;
         } else {
            position++;
            builder.append(c);
         }
      }

      // The reader advances only by the characters consumed; an empty token leaves the position
      // unchanged.
      reader.skipBytes(position - reader.position);
      return builder.toString();
   }

   public static String readValue(ParsableByteArray reader, StringBuilder builder) {
      skipWhitespaceAndComments(reader);
      // null is returned only when no data is left after skipping.
      if(reader.bytesLeft() == 0) {
         return null;
      } else {
         String value = readToken(reader, builder);
         if(!"".equals(value)) {
            return value;
         } else {
            // When no token can be read, exactly one byte is consumed and returned as a
            // one-character string, such as ':' or a quote, so each call makes progress.
            int quoteChar = reader.readUnsignedByte();
            return String.valueOf((char)quoteChar);
         }
      }
   }

   public static void skipWhitespaceAndComments(ParsableByteArray reader) {
      while(reader.bytesLeft() > 0) {
         char c = (char)reader.data[reader.position];
         // Whitespace here means tab, LF, FF, CR and space.
         if(c == 9 || c == 10 || c == 12 || c == 13 || c == 32) {
            reader.skipBytes(1);
            continue;
         }

         int position = reader.position;
         int limit = reader.limit;
         byte[] data = reader.data;
         // A "/*" comment is skipped up to and including its "*/", or to the end if unterminated.
         if(position + 2 <= limit && data[position] == 47 && data[position + 1] == 42) {
            int end = limit;
            for(int i = position + 2; i + 1 < limit; i++) {
               if((char)data[i] == 42 && (char)data[i + 1] == 47) {
                  end = i + 2;
                  break;
               }
            }

            reader.skipBytes(end - reader.position);
            continue;
         }

         return;
      }

   }
}
