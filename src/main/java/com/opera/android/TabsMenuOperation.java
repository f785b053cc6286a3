package com.opera.android;

/**
 * Posted to open the tabs menu.
 */
public class TabsMenuOperation {
}
