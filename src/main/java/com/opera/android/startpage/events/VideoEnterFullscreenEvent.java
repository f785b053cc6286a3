package com.opera.android.startpage.events;

/**
 * Posted when a video enters full screen.
 */
public class VideoEnterFullscreenEvent {
}
