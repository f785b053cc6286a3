package unnamed;

/** What a push service's token store is asked to do with the app's registration. */
public enum RegistrationAction {
    REGISTER,
    UNREGISTER,
    UPDATE
}
