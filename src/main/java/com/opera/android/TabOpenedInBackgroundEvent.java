/*
 * Immutable carrier for one Tab, set in the constructor and read through a final field.
 */
package com.opera.android;

import unnamed.Tab;

public class TabOpenedInBackgroundEvent {
    public final Tab tab;

    public TabOpenedInBackgroundEvent(Tab tab) {
        this.tab = tab;
    }
}
