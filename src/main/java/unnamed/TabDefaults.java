package unnamed;

/**
 * What a tab answers when it keeps no state of its own for it: it is its own root tab, and it is
 * active while the tab manager holds it as the current tab.
 */
public final class TabDefaults {
    public static Tab getRootTab(Tab tab) {
        return tab;
    }

    public static boolean isActiveTab(Tab tab) {
        return AppContext.getTabManager().currentTab == tab;
    }
}
