package unnamed;

public final class CharUtils {
    private CharUtils() {
    }

    /** Whether the character is Han, Hiragana, Katakana or Hangul: text written without spaces between words. */
    public static boolean isCjk(char c) {
        Character.UnicodeScript script = Character.UnicodeScript.of(c);
        return script == Character.UnicodeScript.HAN || script == Character.UnicodeScript.HIRAGANA
                || script == Character.UnicodeScript.KATAKANA || script == Character.UnicodeScript.HANGUL;
    }
}
