package com.opera.android.favorites;

/**
 * Posted when the plus button among the favorites is pressed.
 */
public class PlusButtonFavoritePressedEvent {
}
