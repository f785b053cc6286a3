/*
 * An immutable token naming a screen or state to show, paired with the ReloadPolicy used when
 * navigating to it. Instances are shared static constants. Show does not override equals, so two
 * constants with the same value are still different objects under both == and equals.
 */
package com.opera.android;

import com.opera.android.browser.BrowserGotoOperation;

/**
 * SHOW_3 and SHOW_3_IF_DIRTY share the value 3 and differ only in reload policy, so the value
 * alone does not identify a constant. Value 0 shows the history and value 2 the start page (the
 * activity's handler); no constants exist for 1 or 18.
 */
public final class Show {
    public final int value;
    public final BrowserGotoOperation.ReloadPolicy gotoMode;

    public static final Show SHOW_0 = new Show(0);
    /**
     * The same object as SHOW_0, not a new instance with an equal value, so a reference comparison
     * matches either name.
     */
    public static final Show HISTORY = SHOW_0;
    public static final Show HOME = new Show(2);

    public static final Show SHOW_3 = new Show(3);

    public static final Show SHOW_4 = new Show(4);
    public static final Show SHOW_5 = new Show(5);
    public static final Show SHOW_6 = new Show(6);
    public static final Show SHOW_7 = new Show(7);
    /**
     * Distinct from SHOW_3 under any comparison, even though both hold value 3.
     */
    public static final Show SHOW_3_IF_DIRTY = new Show(3, BrowserGotoOperation.ReloadPolicy.IF_DIRTY);
    public static final Show SHOW_8 = new Show(8);

    public static final Show SHOW_9 = new Show(9);

    public static final Show SHOW_10 = new Show(10);
    public static final Show SHOW_11 = new Show(11);
    public static final Show SHOW_12 = new Show(12);
    public static final Show SHOW_13 = new Show(13);
    public static final Show SHOW_14 = new Show(14);
    public static final Show SHOW_15 = new Show(15);
    public static final Show SHOW_16 = new Show(16);

    public static final Show SHOW_17 = new Show(17);

    public static final Show SHOW_19 = new Show(19);
    public static final Show SHOW_20 = new Show(20);
    public static final Show SHOW_21 = new Show(21);
    public static final Show SHOW_22 = new Show(22);
    public static final Show SHOW_23 = new Show(23);
    public static final Show SHOW_24 = new Show(24);

    // The screens and prompts the callers ask for by name. Their values follow the numbered
    // ones above and only tell the constants apart; the handler matches the constant itself.
    public static final Show ADD_TEAM_FEED = new Show(25);
    public static final Show BOOKMARKS = new Show(26);
    public static final Show CHANGELOG_IF_NEEDED = new Show(27);
    public static final Show COMMUNITY_INFOBAR = new Show(28);
    public static final Show COMMUNITY_PUSH = new Show(29);
    public static final Show DOWNLOADS = new Show(30);
    public static final Show ENABLE_ADBLOCK = new Show(31);
    public static final Show ENABLE_DATA_SAVING = new Show(32);
    public static final Show FAVORITES = new Show(33);
    public static final Show GATHER_CONTACTS_BLOCKED_TIMEOUT_ALERT = new Show(34);
    public static final Show GATHER_CONTACTS_FILLER_SETTINGS = new Show(35);
    public static final Show HYPE_SHARE = new Show(36);
    public static final Show OFFLINE_NEWS = new Show(37);
    public static final Show OFFLINE_PAGES = new Show(38);
    public static final Show OPERA_DOWNLOADS = new Show(39);
    public static final Show OPERA_FEED = new Show(40);
    public static final Show OPERA_SETTINGS = new Show(41);
    public static final Show PREMIUM_TEAM_INFO = new Show(42);
    public static final Show SAVED_PAGES = new Show(43);
    public static final Show SAVED_TABS = new Show(44);
    public static final Show SEARCH = new Show(45);
    public static final Show SETTINGS = new Show(46);
    public static final Show SPEED_DIAL = new Show(47);
    public static final Show STOCKBAR = new Show(48);
    public static final Show TOP_RECOMMENDATIONS = new Show(49);
    public static final Show UPDATE_INFOBAR = new Show(50);
    public static final Show UPDATE_PUSH = new Show(51);
    public static final Show WEB_VIEW_AND_TABS = new Show(52);
    public static final Show WEB_VIEW_NO_TABS = new Show(53);

    /**
     * Uses ReloadPolicy.NO, so every constant except SHOW_3_IF_DIRTY navigates without that
     * reload.
     */
    public Show(int value) {
        this(value, BrowserGotoOperation.ReloadPolicy.NO);
    }

    /**
     * No check is made on value, so any int and repeated values are accepted.
     */
    public Show(int value, BrowserGotoOperation.ReloadPolicy gotoMode) {
        this.value = value;
        this.gotoMode = gotoMode;
    }
}
