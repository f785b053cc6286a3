package unnamed;

/**
 * The navigation bar actions that are counted in the usage statistics.
 */
public enum NavbarAction {
    FULLSCREEN(0),
    MENU(1),
    TABS(2),
    CUSTOMIZE(3);

    /**
     * Index of the usage counter that the action increments.
     */
    public final int counterId;

    NavbarAction(int counterId) {
        this.counterId = counterId;
    }
}
