/*
 * Holds one snapshot of an autocompleting text field: the typed prefix, the suggested suffix shown
 * after it, and the selection range. Both texts are copied into new SpannableStrings on every set,
 * so later edits to the caller's sequences do not alter a stored state. The comparison helpers
 * treat two states as related only when both cursors sit collapsed at the end of their own prefix,
 * which tells typing one step forward apart from deleting.
 */
package unnamed;

import android.text.SpannableString;
import android.text.TextUtils;

import java.util.Locale;

public class AutocompleteState {
    public CharSequence prefixText;

    public int selectionStart;

    public int selectionEnd;
    public CharSequence suffixText;

    public AutocompleteState(CharSequence prefix, CharSequence suffix, int start, int end) {
        set(prefix, suffix, start, end);
    }

    public AutocompleteState(AutocompleteState state) {
        copyFrom(state);
    }

    /**
     * True only when b starts with a and is longer, so equal texts give false; for example a "ca"
     * and b "cat" give true, while "cat" and "cat" give false.
     */
    public static boolean isStrictPrefix(CharSequence a, CharSequence b) {
        return b.toString().startsWith(a.toString()) && b.length() > a.length();
    }

    public void copyFrom(AutocompleteState other) {
        set(other.prefixText, other.suffixText, other.selectionStart, other.selectionEnd);
    }

    public String getFullText() {
        return this.prefixText.toString() + this.suffixText.toString();
    }

    public boolean hasSuffix() {
        return !TextUtils.isEmpty(this.suffixText);
    }

    /**
     * True when the other prefix strictly extends this one, e.g. this "ca" and other "cat", both
     * with the cursor at the end.
     */
    public boolean isExtensionOf(AutocompleteState other) {
        return isCursorAtEnd() && other.isCursorAtEnd() && isStrictPrefix(this.prefixText, other.prefixText);
    }

    /**
     * The selection must be collapsed at index prefixText.length(); for prefix "cat" that means
     * start and end both 3. Suffix length plays no part.
     */
    public boolean isCursorAtEnd() {
        int length = this.prefixText.length();
        return this.selectionStart == length && this.selectionEnd == length;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AutocompleteState)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        AutocompleteState state = (AutocompleteState) obj;
        // TextUtils.equals compares characters, so spans attached to the texts never affect
        // equality.
        if (!TextUtils.equals(this.prefixText, state.prefixText) || !TextUtils.equals(this.suffixText, state.suffixText) || this.selectionStart != state.selectionStart || this.selectionEnd != state.selectionEnd) {
            return false;
        }
        return true;
    }

    /**
     * Mirror of isExtensionOf: true when this prefix strictly extends the other one.
     */
    public boolean isPrefixOf(AutocompleteState other) {
        return isCursorAtEnd() && other.isCursorAtEnd() && isStrictPrefix(other.prefixText, this.prefixText);
    }

    public void set(CharSequence prefix, CharSequence suffix, int start, int end) {
        this.prefixText = new SpannableString(prefix);
        this.suffixText = new SpannableString(suffix);
        this.selectionStart = start;
        this.selectionEnd = end;
    }

    @Override
    public int hashCode() {
        // Hashes the texts' string forms, so spans are ignored just as in equals and equal states
        // hash alike.
        return (this.selectionEnd * 7) + (this.selectionStart * 5) + (this.suffixText.toString().hashCode() * 3) + (this.prefixText.toString().hashCode() * 2);
    }

    @Override
    public String toString() {
        Locale locale = Locale.US;
        CharSequence prefix = this.prefixText;
        CharSequence suffix = this.suffixText;
        int start = this.selectionStart;
        int end = this.selectionEnd;
        Object[] args = {prefix, suffix, Integer.valueOf(start), Integer.valueOf(end)};
        return String.format(locale, "AutocompleteState {[%s][%s] [%d-%d]}", args);
    }
}
