/*
 * Implements Map.Entry equality, hashing and text form. The key is read by casting this entry to
 * KeyHolder, and the value comes from the abstract getValue. Any subclass that is not also a
 * KeyHolder therefore throws ClassCastException from each of these three methods.
 */
package unnamed;

import java.util.Map;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class AbstractMapEntry<K, V> implements Map.Entry<K, V> {
    @Override
    public abstract V getValue();

    @Override
    public boolean equals(@NullableDecl Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            // Both key and value must match through Checks.equal; any object that is not a
            // Map.Entry, including null, gives false.
            if (Checks.equal(((KeyHolder) this).key, entry.getKey()) && Checks.equal(getValue(), entry.getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int keyHash;
        Object key = ((KeyHolder) this).key;
        Object value = getValue();
        int valueHash = 0;
        if (key == null) {
            keyHash = 0;
        } else {
            keyHash = key.hashCode();
        }
        if (value != null) {
            valueHash = value.hashCode();
        }
        // A null key or value counts as 0 and the two hashes are XORed, e.g. key hash 6 and value
        // hash 3 give 5.
        return keyHash ^ valueHash;
    }

    @Override
    public String toString() {
        String keyText = String.valueOf(((KeyHolder) this).key);
        String valueText = String.valueOf(getValue());
        // The size hint is the key length, plus 1 for "=", plus the value length, e.g. "a" and
        // "bc" give 4 and "a=bc".
        return StringUtils.concatSized(valueText.length() + (keyText.length() + 1), keyText, "=", valueText);
    }
}
