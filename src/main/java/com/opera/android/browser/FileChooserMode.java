package com.opera.android.browser;

/**
 * The file chooser that web pages open for file inputs, and the events that report how a choice
 * went: a picture taken with the camera for the page, or a chooser that failed to open.
 */
public final class FileChooserMode {

    private FileChooserMode() {
    }

    /** Posted when the user answers a page's file input with a picture taken by the camera. */
    public static class FileChooserImageCaptureEvent {
    }

    /** Posted when the file chooser for a page's file input could not be opened. */
    public static class FileChooserFailEvent {
    }
}
