package com.opera.android.startpage.layout.toolbar;

/**
 * Posted when the news-language popup opens.
 */
public class NewsLanguageSwitchPopupOpenedEvent {
}
