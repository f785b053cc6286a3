package com.opera.android.downloads;

/**
 * Posted when the download icon is tapped.
 */
public class DownloadIconClickEvent {
}
