/*
 * Immutable value holding a token, its expiration timestamp and a response code, built only
 * through the nested builder since the constructor is private. equals compares all three fields
 * null-safely, and hashCode mixes them with the 1000003 multiplier so equal values hash alike. The
 * builder requires an expiration and throws IllegalStateException without one; token and response
 * code may stay null.
 */
package unnamed;

public final class cv3 extends fv3 {

    public final String a;
    public final long b;
    public final fv3.b c;

    private cv3(String token, long tokenExpirationTimestamp, fv3.b responseCode) {
        this.a = token;
        this.b = tokenExpirationTimestamp;
        this.c = responseCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof fv3)) {
            return false;
        }
        fv3 other = (fv3) obj;
        String token = this.a;
        if (token == null ? ((cv3) other).a == null : token.equals(((cv3) other).a)) {
            if (this.b == ((cv3) other).b) {
                fv3.b responseCode = this.c;
                if (responseCode == null ? ((cv3) other).c == null : responseCode.equals(((cv3) other).c)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        String token = this.a;
        int hashCode = token == null ? 0 : token.hashCode();
        long expiration = this.b;
        // The long is folded to int by xoring its halves: 2^32 + 1 gives 0.
        int result = (((hashCode ^ 1000003) * 1000003) ^ ((int) (expiration ^ (expiration >>> 32)))) * 1000003;
        fv3.b responseCode = this.c;
        return result ^ (responseCode != null ? responseCode.hashCode() : 0);
    }

    @Override
    public String toString() {
        String token = this.a;
        long expiration = this.b;
        String responseCode = String.valueOf(this.c);
        // Capacity is only a presizing hint; the builder grows if the token is longer.
        StringBuilder sb = new StringBuilder(responseCode.length() + 88);
        sb.append("TokenResult{token=");
        sb.append(token);
        sb.append(", tokenExpirationTimestamp=");
        sb.append(expiration);
        sb.append(", responseCode=");
        sb.append(responseCode);
        sb.append("}");
        return sb.toString();
    }

    public static final class b extends fv3.a {
        public String a;
        public Long b;
        public fv3.b c;

        /**
         * Boxes the expiration; a null box is what a() treats as missing, so this call must come
         * before a().
         */
        @Override
        public fv3.a b(long expiration) {
            this.b = expiration;
            return this;
        }

        @Override
        public fv3 a() {
            String missing = "";
            if (b == null) {
                missing = String.valueOf(missing).concat(" tokenExpirationTimestamp");
            }
            if (missing.isEmpty()) {
                return new cv3(this.a, this.b, this.c);
            }
            // With no expiration set the message reads "Missing required properties:
            // tokenExpirationTimestamp".
            throw new IllegalStateException(String.valueOf(missing).length() != 0 ? "Missing required properties:".concat(missing) : new String("Missing required properties:"));
        }
    }
}
