/*
 * Tab event carrying a tab's new security state as a BrowserController.SecurityState value, stored
 * unchanged.
 */
package com.opera.android.browser;

import unnamed.BrowserController;
import unnamed.Tab;
import unnamed.TabEvent;

public class TabSecurityLevelChangedEvent extends TabEvent {
    public final BrowserController.SecurityState securityLevel;

    public TabSecurityLevelChangedEvent(final Tab tab, final BrowserController.SecurityState securityLevel) {
        super(tab);
        this.securityLevel = securityLevel;
    }
}
