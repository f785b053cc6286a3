package unnamed;

/**
 * The signed-in news account that comment requests are made for: the user (its id goes into the
 * user_id query parameter) and the token sent as the authorization header.
 */
public class RequestContext {
    public final UserRef user;
    public final String token;

    public RequestContext(String id, String nickname, String profileImageUrl, String token) {
        this.user = new UserRef(id, nickname, profileImageUrl);
        this.token = token;
    }

    /** The account's public face: its id, nickname and profile image. */
    public static class UserRef {
        public final String id;
        public final String nickname;
        public final String profileImageUrl;

        public UserRef(String id, String nickname, String profileImageUrl) {
            this.id = id;
            this.nickname = nickname;
            this.profileImageUrl = profileImageUrl;
        }
    }
}
