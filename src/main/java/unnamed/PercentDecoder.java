/*
 * Decoder that walks the input by code point, appending the value convert yields when it is a
 * valid code point and otherwise copying the next code point unchanged.
 */
package unnamed;

public abstract class PercentDecoder extends EscapeTable<Integer> {
  @Override
  public String decode(String input) {
    StringBuilder sb = new StringBuilder();
    CodePointReader reader = new CodePointReader(input);
    while (reader.hasNext()) {
      Integer escape = convert(reader);
      boolean validEscape = escape != null && Character.isValidCodePoint(escape);
      int cp = (!validEscape) ? reader.nextCodePoint() : escape;
      sb.appendCodePoint(cp);
    }
    return sb.toString();
  }
}
