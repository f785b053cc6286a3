package com.opera.android.downloads;

/**
 * Posted when the download icon is shown.
 */
public class DownloadIconShowEvent {
}
