package unnamed;

/**
 * The view that hosts an inline text editor: when the editor goes away while it has the focus,
 * the host takes the focus back.
 */
public interface EditHost {
    void restoreFocus();
}
