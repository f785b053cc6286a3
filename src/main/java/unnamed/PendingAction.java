package unnamed;

/** An action a sheet keeps back until the user asks for it (e.g. a retry). */
public abstract class PendingAction implements Runnable {
}
