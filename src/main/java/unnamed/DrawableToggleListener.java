package unnamed;

/**
 * Hooks a text view's side drawable to a toggleable item: a tap on the drawable flips the item
 * with the given key through the controller.
 */
public class DrawableToggleListener {
    public final String key;
    public final ToggleController controller;

    public DrawableToggleListener(String key, ToggleController controller) {
        this.key = key;
        this.controller = controller;
    }
}
