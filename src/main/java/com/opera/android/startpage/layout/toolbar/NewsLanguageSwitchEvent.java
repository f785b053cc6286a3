package com.opera.android.startpage.layout.toolbar;

/**
 * The news language was switched to the given language.
 */
public class NewsLanguageSwitchEvent {
    public final String language;

    public NewsLanguageSwitchEvent(String language) {
        this.language = language;
    }
}
