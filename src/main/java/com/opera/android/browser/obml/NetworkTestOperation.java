package com.opera.android.browser.obml;

/** Asks for the network setup test page ("server:setup") to open in a new tab. */
public class NetworkTestOperation {
}
