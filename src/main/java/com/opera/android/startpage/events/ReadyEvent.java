package com.opera.android.startpage.events;

/** Posted once the start page has been built and can be shown. */
public class ReadyEvent {
}
