package unnamed;

/**
 * Back navigation through the fragments that take part in it.
 */
public final class BackNavigation {

    /** A fragment that says whether it is a top-level screen and handles a back press. */
    public interface StateCheck {
        boolean isTopLevel();

        /** True when the back press was handled. */
        boolean onBackPressed();
    }
}
