/*
 * Value holding a token with its expiration and creation timestamps, compared and hashed by all
 * three.
 */
package unnamed;

public final class InstallationTokenResult extends TokenResult {

   public final String token;

   public final long tokenExpirationTimestamp;

   public final long tokenCreationTimestamp;

   /**
    * The marker argument is not stored.
    */
   public InstallationTokenResult(String token, long tokenExpirationTimestamp, long tokenCreationTimestamp, AccessMarker marker) {
      this.token = token;
      this.tokenExpirationTimestamp = tokenExpirationTimestamp;
      this.tokenCreationTimestamp = tokenCreationTimestamp;
   }

   @Override
   public final boolean equals(Object o) {
      if (o != this) {
         if (o instanceof TokenResult) {
            TokenResult other = (TokenResult) o;
            if (this.token.equals(((InstallationTokenResult) other).token)
                  && this.tokenExpirationTimestamp == ((InstallationTokenResult) other).tokenExpirationTimestamp
                  && this.tokenCreationTimestamp == ((InstallationTokenResult) other).tokenCreationTimestamp) {
               return true;
            }
         }
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      long expiration = this.tokenExpirationTimestamp;
      long creation = this.tokenCreationTimestamp;
      // Mixes the three fields with the multiplier 1000003 and XOR, folding each long into an int
      // by XOR of its high and low halves; token must be non-null here and in equals. Example:
      // with both timestamps 0 the result is ((token hash XOR 1000003) times 1000003) times
      // 1000003, wrapped by int overflow.
      return ((((this.token.hashCode() ^ 1000003) * 1000003) ^ ((int) (expiration ^ (expiration >>> 32)))) * 1000003) ^ ((int) (creation ^ (creation >>> 32)));
   }

   @Override
   public final String toString() {
      return StringHelper.closeWithLong(StringHelper.newBuilder("InstallationTokenResult{token=").append(token)
            .append(", tokenExpirationTimestamp=").append(tokenExpirationTimestamp)
            .append(", tokenCreationTimestamp="), tokenCreationTimestamp, "}");
   }
}
