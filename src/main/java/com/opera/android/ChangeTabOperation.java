package com.opera.android;

import unnamed.Tab;

/**
 * Carries only the newly current tab to event listeners.
 */
public class ChangeTabOperation {
    public final Tab tab;


    /**
     * @param prevTab Previous tab, not kept.
     * @param newTab The tab that becomes current.
     */
    public ChangeTabOperation(Tab prevTab, Tab newTab) {
        this.tab = newTab;
    }
}
