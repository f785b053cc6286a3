package unnamed;

/** Remote-config keys the backend clients read their base URLs under, and the captive-portal probe its url. */
public final class RemoteConfigKeys {

    public enum Key {
        BACKEND_BASE_URL("backend_base_url"),
        OUATH2_BASE_URL("ouath2_base_url"),
        FLAGS_BASE_URL("flags_base_url"),
        CONNECTIVITY_CHECK_URL("connectivity_check_url");

        public final String firebaseKey;

        Key(String firebaseKey) {
            this.firebaseKey = firebaseKey;
        }
    }
}
