package com.opera.android.favorites;

/**
 * Posted each time the saved pages screen opens.
 */
public class SavedPagesFragmentOpenEvent {
}
