/*
 * Mutable holder of a single token string. equals and hashCode depend on the token alone, and a
 * null token is allowed, so two holders with null tokens are equal. toString prints the token
 * through the Objects helper.
 */
package unnamed;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public class TokenHolder {
    public String token;

    public TokenHolder(String token) {
        this.token = token;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof TokenHolder)) {
            return false;
        } else {
            TokenHolder other = (TokenHolder)obj;
            // Objects.equal treats two nulls as equal and otherwise uses the token's equals.
            return Objects.equal(this.token, other.token);
        }
    }

    public int hashCode() {
        // Equals Arrays.hashCode of a one-element array, 31 plus the token's hash, so a null token
        // hashes to 31.
        return Arrays.hashCode(new Object[]{this.token});
    }

    public String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("token", this.token);
        return helper.toString();
    }
}
