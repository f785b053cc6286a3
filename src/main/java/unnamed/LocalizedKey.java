/*
 * Key made of a code, a scope and a label. Scope and label are lowercased with Locale.US, so keys
 * that differ only in case are equal and hash alike.
 */
package unnamed;

import java.util.Locale;

public class LocalizedKey {

    public final int code;
    public final String scope;
    public final String label;

    public LocalizedKey(int code, String scope, String label) {
        this.code = code;
        // A null scope or label throws NullPointerException here. Because of the lowercasing,
        // ("Web","Foo") equals ("web","foo").
        this.scope = scope.toLowerCase(Locale.US);
        this.label = label.toLowerCase(Locale.US);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class check: a subclass instance is never equal to a LocalizedKey.
        if (o == null || LocalizedKey.class != o.getClass()) return false;

        LocalizedKey key = (LocalizedKey) o;

        if (code != key.code) return false;
        if (!scope.equals(key.scope)) return false;
        return label.equals(key.label);
    }

    @Override
    public int hashCode() {
        int result = code;
        result = 31 * result + scope.hashCode();
        result = 31 * result + label.hashCode();
        return result;
    }
}
