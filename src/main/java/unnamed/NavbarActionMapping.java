package unnamed;

import java.util.EnumMap;
import java.util.Map;

/**
 * The usage-statistics action counted for a toolbar action, where there is one.
 */
public class NavbarActionMapping {
    public final Map<ToolbarAction, NavbarAction> actions = new EnumMap<>(ToolbarAction.class);
}
