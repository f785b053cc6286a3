package unnamed;

/**
 * Which toolbar actions may be put on the navigation bar.
 */
public class TabPermissions {
    public boolean isAllowed(ToolbarAction action) {
        return !action.hidden;
    }
}
