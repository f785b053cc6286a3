package com.opera.android;

/** Asks the main activity to restart the app, e.g. after the user changed the language. */
public class RestartOperation {
}
