package unnamed;

/**
 * Whether a modal (dialog or sheet) is on screen; listeners hear each change.
 */
public interface ModalState {
    interface Listener {
        void onModalChanged(boolean shown);
    }
}
