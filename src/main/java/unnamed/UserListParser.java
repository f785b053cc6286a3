package unnamed;

/**
 * The shared list-parsing feature of User (User.LIST_PARSER); stateless, so there is one
 * instance.
 */
public final class UserListParser implements OptionalFeature<User> {
    public static final UserListParser INSTANCE = new UserListParser();

    private UserListParser() {
    }
}
