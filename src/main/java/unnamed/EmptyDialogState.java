/*
 * Dialog state built by passing null to the base constructor.
 */
package unnamed;

public final class EmptyDialogState extends DialogState {
    public EmptyDialogState() {
        super(null);
    }
}
