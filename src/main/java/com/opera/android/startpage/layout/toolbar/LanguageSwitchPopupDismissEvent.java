package com.opera.android.startpage.layout.toolbar;

/**
 * Posted when the news-language popup is dismissed.
 */
public class LanguageSwitchPopupDismissEvent {
}
