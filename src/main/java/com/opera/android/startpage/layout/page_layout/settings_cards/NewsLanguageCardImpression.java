package com.opera.android.startpage.layout.page_layout.settings_cards;

/**
 * Posted when the news-language card is shown.
 */
public class NewsLanguageCardImpression {
}
