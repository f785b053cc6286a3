package com.opera.android.freemusic2.events;

/**
 * Posted when the user picks another free-music country, so open free-music pages load again.
 */
public final class CountryChangedEvent {
}
