package unnamed;

public class NotificationPauser extends ModelList {

    public static final Controller DEFAULT_LISTENER =
            new Controller() {};

    public NotificationPauser(int size) {
        super(size);

        // Throws if guardEnabled is already set once the superclass constructor has run.
        if (guardEnabled) {
            throw new IllegalStateException("Notifications already paused");
        }

        guardEnabled = true;
    }
}
