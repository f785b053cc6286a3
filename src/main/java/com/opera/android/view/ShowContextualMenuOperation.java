package com.opera.android.view;

/**
 * Asks the main activity to show a contextual menu.
 */
public class ShowContextualMenuOperation {
}
