/*
 * Abstract single-character predicate with a forward search built on the abstract matches test.
 */
package unnamed;

public abstract class CharMatcher {
    public int indexOfMatch(CharSequence charSequence, int i) {
        int length = charSequence.length();
        // A start equal to the length is allowed and returns -1 at once; any start beyond it
        // throws.
        if (i < 0 || i > length) {
            throw new IndexOutOfBoundsException(Checks.indexMessage(i, length, "index"));
        }
        while (i < length) {
            if (matches(charSequence.charAt(i))) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public abstract boolean matches(char c);
}
