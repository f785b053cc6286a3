package com.opera.android.bar;

/**
 * A custom navigation-bar action was used; counted per action name.
 */
public class NavigationBarCustomActionEvent {
    public final String actionName;

    public NavigationBarCustomActionEvent(String actionName) {
        this.actionName = actionName;
    }
}
