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
    public static final Show HISTORY = SHOW_0;
    public static final Show HOME = new Show(2);

    public static final Show SHOW_3 = new Show(3);

    public static final Show SHOW_4 = new Show(4);
    public static final Show SHOW_5 = new Show(5);
    public static final Show SHOW_6 = new Show(6);
    public static final Show SHOW_7 = new Show(7);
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

    /**
     * Defaults the reload policy to NO.
     */
    public Show(int value) {
        this(value, BrowserGotoOperation.ReloadPolicy.NO);
    }

    public Show(int value, BrowserGotoOperation.ReloadPolicy gotoMode) {
        this.value = value;
        this.gotoMode = gotoMode;
    }
}
