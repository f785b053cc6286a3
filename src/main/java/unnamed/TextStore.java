package unnamed;

/**
 * Keeps the OAuth tokens of the signed-in user: the access token with its lifetime, and the
 * refresh token that gets a new access token.
 */
public interface TextStore {
    boolean hasAccessToken();

    String getAccessToken();

    String getRefreshToken();

    /** Stores a new access token that expires after the given number of seconds. */
    void saveAccessToken(String accessToken, int expiresIn);

    /** Stores the refresh token that a sign-in gave. */
    void saveRefreshToken(String refreshToken);

    /** Forgets both tokens. */
    void clear();
}
