package com.opera.android.startpage.layout.page_layout.settings_cards;

import unnamed.LanguageCardAction;

/**
 * The news-language card was tapped, with what the tap did.
 */
public class NewsLanguageCardClicked {
    public final LanguageCardAction action;

    public NewsLanguageCardClicked(LanguageCardAction action) {
        this.action = action;
    }
}
