package com.opera.android;

/**
 * Asks the app to reload what it shows (posted when the news feed's "new articles" toast is
 * clicked).
 */
public class ReloadOperation {
}
