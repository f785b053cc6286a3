package com.opera.android.startpage.events;

import unnamed.AdSize;

/**
 * Event to notify feeds that the News category has changed.
 */
public class NewsSourceChangedEvent {

    /**
     * The category argument is not stored, so handlers only learn that a change happened.
     */
    public NewsSourceChangedEvent(AdSize newsSourceCategory) {
    }
}
