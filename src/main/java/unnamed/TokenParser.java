package unnamed;

public abstract class TokenParser extends EscapeTable<Character> {

    /**
     * Where convert gives null, one raw character is copied, so each such pass consumes input
     * and the loop ends.
     */
    @Override
    public String decode(String source) {

        StringBuilder result = new StringBuilder();
        StringCharReader reader = new StringCharReader(source);
        while (reader.hasMore()) {
            Character escapedCharacter = convert(reader);
            if (escapedCharacter != null) {
                result.append(escapedCharacter);
            } else {
                result.append(reader.readChar());
            }
        }
        return result.toString();
    }
}
