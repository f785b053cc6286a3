package com.opera.android.startpage.events;

/**
 * Posted when the start page reload button is tapped.
 */
public class StartPageReloadButtonClickedEvent {
}
