package com.opera.android.favorites;

/**
 * Posted when the sync button among the favorites is pressed.
 */
public class SyncButtonFavoritePressedEvent {
}
