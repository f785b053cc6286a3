/*
 * Key pairing an account object with a tag; two keys match only for the same class, the very same
 * account instance and equal tags.
 */
package unnamed;

public class AccountKey {
    public final CookieSyncHelper account;
    public final String tag;
    
    public AccountKey(CookieSyncHelper a, String t) {
        account = a;
        tag = t;
    }
    
    public boolean isPersistent() {
        return false;
    }
    
    @Override
    public boolean equals(Object other) {
        if (other == null || other.getClass() != this.getClass()) {
            return false;
        }
        AccountKey key = (AccountKey)other;
        return key.account == this.account && key.tag.equals(this.tag);
    }
    
    @Override
    public int hashCode() {
        // Hashing the tag alone agrees with equals, since equal keys always share an equal tag.
        return this.tag.hashCode();
    }
}
