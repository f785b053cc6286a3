package com.opera.android.favorites;

/**
 * Posted when a favorites folder is opened.
 */
public class FavoriteFolderOpenEvent {
}
