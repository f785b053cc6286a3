package unnamed;

import com.google.gson.annotations.SerializedName;

/** The profile server's answer to a sign-in: the profile token and the account it belongs to. */
public final class ProfileResponse {
    @SerializedName("token")
    public String token;
    @SerializedName("account")
    public Account account;

    public static final class Account {
        @SerializedName("id")
        public long id;
    }
}
