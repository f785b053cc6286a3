/*
 * Value object holding an installation's uri, fid, refresh token, auth token and response code.
 * equals compares all five in order and returns false at the first mismatch. A null field matches
 * only null. hashCode mixes the same five fields, and toString prints them all.
 */
package unnamed;

public final class InstallationResponse extends InstallationResult {
   public final String uri;
   public final String fid;
   public final String refreshToken;
   public final AuthToken authToken;
   public final InstallationResult.ResponseCode responseCode;

   public InstallationResponse(String uri, String fid, String refreshToken, AuthToken authToken, InstallationResult.ResponseCode responseCode, InstallationResponse$Access access) {
      this.uri = uri;
      this.fid = fid;
      this.refreshToken = refreshToken;
      this.authToken = authToken;
      this.responseCode = responseCode;
   }

   @Override
   public boolean equals(Object o) {
      if(o == this) {
         return true;
      } else if(!(o instanceof InstallationResult)) {
         return false;
      } else {
         // The cast assumes any InstallationResult passed in is an InstallationResponse.
         InstallationResponse other = (InstallationResponse)o;
         // Each of the five fields follows the same pattern: a null field needs null on the other
         // side, and otherwise equals decides.
         if(this.uri == null) {
            if(other.uri != null) {
               return false;
            }
         } else if(!this.uri.equals(other.uri)) {
            return false;
         }

         if(this.fid == null) {
            if(other.fid != null) {
               return false;
            }
         } else if(!this.fid.equals(other.fid)) {
            return false;
         }

         if(this.refreshToken == null) {
            if(other.refreshToken != null) {
               return false;
            }
         } else if(!this.refreshToken.equals(other.refreshToken)) {
            return false;
         }

         if(this.authToken == null) {
            if(other.authToken != null) {
               return false;
            }
         } else if(!this.authToken.equals(other.authToken)) {
            return false;
         }

         if(this.responseCode == null) {
            if(other.responseCode != null) {
               return false;
            }
         } else if(!this.responseCode.equals(other.responseCode)) {
            return false;
         }

         return true;
      }
   }

   @Override
   public int hashCode() {
      // Each step XORs the next field's hash into the running value, then multiplies by 1000003. A
      // null field adds 0. Int overflow simply wraps, which is harmless for a hash.
      int result = ((this.uri == null ? 0 : this.uri.hashCode()) ^ 1000003) * 1000003;
      result = (result ^ (this.fid == null ? 0 : this.fid.hashCode())) * 1000003;
      result = (result ^ (this.refreshToken == null ? 0 : this.refreshToken.hashCode())) * 1000003;
      result = (result ^ (this.authToken == null ? 0 : this.authToken.hashCode())) * 1000003;
      return result ^ (this.responseCode == null ? 0 : this.responseCode.hashCode());
   }

   @Override
   public String toString() {
      return StringUtils.builder("InstallationResponse{uri=").append(this.uri).append(", fid=").append(this.fid).append(", refreshToken=")
            .append(this.refreshToken).append(", authToken=").append(this.authToken).append(", responseCode=").append(this.responseCode).append("}").toString();
   }
}
