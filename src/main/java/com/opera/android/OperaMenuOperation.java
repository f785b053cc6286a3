package com.opera.android;

/**
 * Posted to open the main menu.
 */
public class OperaMenuOperation {
}
