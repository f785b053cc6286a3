package unnamed;

/**
 * The page that a list's items belong to: its state, which the bound view holders and change
 * dispatchers listen to, and the presenter behind it (may be null).
 */
public class ItemGroup {
    public final ItemStateController controller;
    public final DelegateManager presenter;

    public ItemGroup(ItemStateController controller) {
        this(controller, null);
    }

    public ItemGroup(ItemStateController controller, DelegateManager presenter) {
        this.controller = controller;
        this.presenter = presenter;
    }

    /** Whether the page is active, so that its holders may track their layout. */
    public boolean isAttached() {
        return controller.isActive();
    }
}
