package unnamed;

/**
 * ToolbarAction policy. Specifies whether action is allowed or not based on various conditions.
 */
public class ActionPolicy {

    /**
     * Tells whether action is allowed or not.
     *
     * @param action target action
     * @return {@code true} if action is allowed, {@code false} - otherwise.
     */
    public boolean isAllowed(ToolbarAction action) {
        // Cases match enum ordinals, so reordering ToolbarAction constants changes which actions
        // are gated. All other actions are allowed.
        switch (action.ordinal()) {
            case 10:
                return AppContext.getOfflineNewsController().isEligible();
            case 11:
                return AppContext.getFileSharer().isWifiDirectSupported();
            default:
                return true;
        }
    }
}
