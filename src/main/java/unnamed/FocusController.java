package unnamed;

/**
 * Tracks whether the user is interacting with the editor and reports each change once.
 */
public final class FocusController {
    public final FocusCallback callback;
    public boolean interacting;

    public FocusController(FocusCallback callback) {
        this.callback = callback;
    }

    public final void setInteracting(boolean interacting) {
        if (this.interacting == interacting) return;
        this.interacting = interacting;
        callback.onEditingChanged(interacting);
    }
}
