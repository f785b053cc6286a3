package com.opera.android.startpage.layout.toolbar;

/**
 * Posted when the news-language switch button is tapped.
 */
public class NewsLanguageSwitchButtonClickedEvent {
}
