/*
 * Defines a generic installer contract: install takes a Context and options of a type bound to
 * Installer.Options, and returns SUCCESS or FAILURE. DataCategory names kinds of data, each with a
 * version and a string key.
 */
package unnamed;

import android.content.Context;

public interface Installer<T extends Installer.Options>
{
    public static interface Options
    {
    }

    public static enum DataCategory
    {
        /**
         * Every category has version 1; keys are mostly lower-case forms of the constant names,
         * but SEARCH_ENGINES and SPEED_DIAL differ.
         */
        BREAM_BOOKMARKS(1, "bream_bookmarks"),
        BREAM_DATA_STORE(1, "bream_data_store"),
        BREAM_FILES(1, "bream_files"),
        DOWNLOADS(1, "downloads"),
        HISTORY(1, "history"),
        LINK_ACCOUNT(1, "link_account"),
        OLD_FAVORITES(1, "old_favorites"),
        PASSWORDS(1, "passwords"),
        SAVED_PAGES(1, "saved_pages"),
        SAVED_PAGES_DATABASE(1, "saved_pages_database"),
        SAVED_PAGES_FILES(1, "saved_pages_files"),
        SEARCH_ENGINES(1, "searchengines"),
        SETTINGS(1, "settings"),
        SPEED_DIAL(1, "speed_dials"),
        TABS(1, "tabs"),
        WEBVIEW_PASSWORDS(1, "webview_passwords"),
        COMPRESSION_MODE_AUTO(1, "compression_mode_auto");

        public final int version;
        public final String key;

        DataCategory(int versionValue, String keyValue)
        {
            key = keyValue;
            version = versionValue;
        }
    }

    public static enum Result
    {
        SUCCESS,
        FAILURE;

        private Result()
        {
        }
    }


    public abstract Result install(Context context, T options);
}
