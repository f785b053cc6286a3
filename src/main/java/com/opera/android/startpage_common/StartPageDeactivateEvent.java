package com.opera.android.startpage_common;

/**
 * Posted when the start page stops being active.
 */
public class StartPageDeactivateEvent {
}
