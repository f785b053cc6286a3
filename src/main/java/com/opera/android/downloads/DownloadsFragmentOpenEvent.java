package com.opera.android.downloads;

/**
 * Posted each time the downloads screen opens.
 */
public class DownloadsFragmentOpenEvent {
}
