/*
 * Immutable request naming the single tab it targets, in one field.
 */
package com.opera.android.browser;

import unnamed.Tab;

public class CloseTabOperation {
    public final Tab tab;

    public CloseTabOperation(Tab tab) {
        this.tab = tab;
    }
}
