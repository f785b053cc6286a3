/*
 * Gson-mapped response carrying an access token, its expiry and a refresh token, with value
 * equality and hashing over all three fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshTokenResponse {
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("expires_in")
    public Integer expiresIn;
    @SerializedName("refresh_token")
    public String refreshToken;

    @Override
    public String toString() {
        StringBuilder sb = StringUtils.newBuilder("RefreshTokenResponse(accessToken=");
        sb.append(this.accessToken);
        sb.append(", expiresInMs=");
        sb.append(this.expiresIn);
        sb.append(", refreshToken=");
        return StringUtils.appendAndBuild(sb, this.refreshToken, ")");
    }

    /**
     * Uses the 31-multiplier scheme and counts each null field as 0, so a response with every
     * field null hashes to (0·31 + 0)·31 + 0 = 0.
     */
    @Override
    public int hashCode() {
        String str = this.accessToken;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        Integer num = this.expiresIn;
        int i2 = (hashCode + (num != null ? num.hashCode() : 0)) * 31;
        String str2 = this.refreshToken;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return i2 + i;
    }

    /**
     * The same instance is equal at once; otherwise the other object must be a
     * RefreshTokenResponse, and a null argument fails that instanceof test. The three fields are
     * then compared null-aware, matching the fields hashCode uses.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof RefreshTokenResponse)) {
                return false;
            }
            RefreshTokenResponse refreshTokenResponse = (RefreshTokenResponse) obj;
            if (!Intrinsics.areEqual(this.accessToken, refreshTokenResponse.accessToken) || !Intrinsics
                    .areEqual(this.expiresIn, refreshTokenResponse.expiresIn) || !Intrinsics
                    .areEqual(this.refreshToken, refreshTokenResponse.refreshToken)) {
                return false;
            }
        }
        return true;
    }
}
