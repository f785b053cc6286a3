package unnamed;

/** The profile server's answer to a sign-in: the profile token and the account it belongs to. */
public final class ProfileResponse {
    @yy3("token")
    public String token;
    @yy3("account")
    public Account account;

    public static final class Account {
        @yy3("id")
        public long id;
    }
}
