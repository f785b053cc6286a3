package unnamed;

/**
 * Ends the program from a screen that has nothing to go back to.
 */
public final class AppExit {

    public static void exitApp() {
        System.exit(0);
    }
}
