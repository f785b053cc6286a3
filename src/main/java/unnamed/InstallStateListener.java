package unnamed;

/**
 * The layout that holds the install screen; the animator asks it how much room the content has
 * (the startup layout).
 */
public interface InstallStateListener {
}
