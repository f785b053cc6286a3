package unnamed;

import java.util.Arrays;

public class TokenHolder {
    public String token;

    public TokenHolder(String token) {
        this.token = token;
    }

    /**
     * Equality and hash both depend on token alone, so they stay consistent.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof TokenHolder)) {
            return false;
        } else {
            TokenHolder other = (TokenHolder)obj;
            return Preconditions4.equal(this.token, other.token);
        }
    }

    public int hashCode() {
        // A null token hashes to 31.
        return Arrays.hashCode(new Object[]{this.token});
    }

    public String toString() {
        ToStringHelper helper = Preconditions4.toStringHelper(this);
        helper.add("token", this.token);
        return helper.toString();
    }
}
