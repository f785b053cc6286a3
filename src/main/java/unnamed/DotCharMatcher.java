package unnamed;

public final class DotCharMatcher extends CharMatcher {
    public final char character;

    public DotCharMatcher() {
        this.character = '.';
    }

    @Override
    public final boolean matches(char c) {
        return c == character;
    }

    @Override
    public final String toString() {
        char value = this.character;
        char[] chars = {'\\', 'u', '\0', '\0', '\0', '\0'};
        // Writes the character after a backslash and u as four hex digits, lowest digit last
        for (int i = 0; i < 4; i++) {
            chars[5 - i] = "0123456789ABCDEF".charAt(value & 0xF);
            value >>= 4;
        }
        String hex = String.copyValueOf(chars);
        return StringUtils.concat(StringUtils.capacityFor(hex, 18), "CharMatcher.is('", hex, "')");
    }
}
