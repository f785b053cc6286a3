/*
 * Lists the actions a toolbar can offer, each with a glyph string resource for its icon, a title
 * string resource, a flag saying whether it has a title, and a string key equal to its constant
 * name.
 */
package unnamed;

import com.opera.mini.pro.R;

public enum ToolbarAction {
    /**
     * Navigation bar actions use -1 for the title resource and false for hasTitle, so only their
     * glyph is defined.
     */
    GO_BACK(R.string.glyph_navigation_bar_back, -1, false, "GO_BACK"),
    GO_FORWARD(R.string.glyph_navigation_bar_forward, -1, false, "GO_FORWARD"),
    STOP_LOADING(R.string.glyph_navigation_bar_stop, -1, false, "STOP_LOADING"),
    RELOAD(R.string.glyph_navigation_bar_reload, -1, false, "RELOAD"),
    SEARCH(R.string.glyph_navigation_bar_search, -1, false, "SEARCH"),
    HOME(R.string.glyph_navigation_bar_home, -1, false, "HOME"),
    SETTINGS(R.string.glyph_menu_settings, R.string.menu_settings, true, "SETTINGS"),
    HISTORY(R.string.glyph_menu_history, R.string.menu_history, true, "HISTORY"),
    BOOKMARKS(R.string.glyph_menu_bookmarks, R.string.bookmarks_dialog_title, true, "BOOKMARKS"),
    OFFLINE_PAGES(R.string.glyph_menu_saved_pages, R.string.saved_pages_favorite_folder_name, true, "OFFLINE_PAGES"),
    OFFLINE_NEWS(R.string.glyph_navigation_bar_offline_reading, R.string.offline_news_label, true, "OFFLINE_NEWS"),
    FILE_SHARING(R.string.glyph_navigation_bar_file_sharing, R.string.menu_file_sharing, true, "FILE_SHARING"),
    DOWNLOADS(R.string.glyph_menu_downloads, R.string.menu_downloads, true, "DOWNLOADS"),
    /**
     * The notification entries have neither an icon nor a title, marked by -1 in both resource
     * fields.
     */
    NOTIFICATION_OVER_FORWARD(-1, -1, false, "NOTIFICATION_OVER_FORWARD"),
    NOTIFICATION_OVER_BACK(-1, -1, false, "NOTIFICATION_OVER_BACK");
    
    public final String key;
    public final boolean hidden;
    public final boolean hasTitle;
    public final int iconResId;
    public final int titleResId;

    /**
     * Every constant gets hidden set to false, since the constructor has no parameter for it.
     */
    private ToolbarAction(int iconResId, int titleResId, boolean hasTitle, String key) {
        this.iconResId = iconResId;
        this.titleResId = titleResId;
        this.hasTitle = hasTitle;
        this.key = key;
        this.hidden = false;
    }

}
