package com.opera.android.startpage_common;

/**
 * Posted when the start page becomes active.
 */
public class StartPageActivateEvent {
}
