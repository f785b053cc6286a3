package com.opera.android.browser;

/**
 * Posted to stop loading the page of the current tab.
 */
public class BrowserStopLoadOperation {
}
