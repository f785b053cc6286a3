package com.opera.android;

/**
 * Adds a new entry into the speed dial.
 */
public class AddToSpeedDialOperation {

    /**
     * Fields are set once by the constructors; title stays null when the two-argument constructor
     * is used.
     */
    public final String url;

    public enum SpeedDialTarget {
        WEB_PAGE,
        ADD_FAVORITE_FRAGMENT,
        SYNC
    }

    public final String title;
    public final boolean enabled;
    /**
     * Identify the place where the operation is called.
     */
    public final SpeedDialTarget origin;

    /**
     * Add a speed dial entry for the specified url.
     * @param url The url of the page.
     */
    public AddToSpeedDialOperation(String url, SpeedDialTarget origin) {
        // Entries built this way have no title and are always enabled.
        this.origin = origin;
        this.url = url;
        this.title = null;
        this.enabled = true;
    }

    /**
     * Add a speed dial entry for the specified url.
     * @param url The url of the page.
     * @param title The name of the speed dial tile.
     */
    public AddToSpeedDialOperation(String url, String title, SpeedDialTarget origin) {
        this.origin = origin;
        this.url = url;
        this.title = title;
        this.enabled = true;
    }

    /**
     * @param url           The url of the page.
     * @param title         The name of the speed dial tile.
     * @param speedDialID   This parameter is not used.
     * @param enabled       A boolean value to set the entry as showable in the speed dial.
     * @param origin        Identify the place where the operation is called.
     */
    public AddToSpeedDialOperation(String url, String title, String speedDialID,
                                   boolean enabled, SpeedDialTarget origin) {
        // Only this constructor can create an entry that is not enabled.
        this.origin = origin;
        this.url = url;
        this.title = title;
        this.enabled = enabled;
    }
}
