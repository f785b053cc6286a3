package com.opera.android;

/**
 * Closes all tabs according to scope.
 */
public class CloseAllTabsOperation {
    public enum TabCloseScope {
        AllInCategory,
        AllInCategoryExceptActive
    }

    /**
     * Set once in the constructor; the scope value is stored exactly as passed.
     */
    public final TabCloseScope scope;

    /**
     * Constructs a CloseAllTabsOperation with a TabCloseScope parameter.
     * @param scope TabCloseScope value.
     */
    public CloseAllTabsOperation(TabCloseScope scope) {
        this.scope = scope;
    }
}
