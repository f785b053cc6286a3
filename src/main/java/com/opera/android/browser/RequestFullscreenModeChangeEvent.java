package com.opera.android.browser;

/**
 * Asks the main activity to enter or leave fullscreen mode.
 */
public class RequestFullscreenModeChangeEvent {
}
