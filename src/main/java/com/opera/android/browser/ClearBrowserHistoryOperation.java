package com.opera.android.browser;

/** Asks the browsers to forget their history. */
public class ClearBrowserHistoryOperation {
}
