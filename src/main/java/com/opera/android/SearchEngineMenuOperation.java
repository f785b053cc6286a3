/*
 * Event saying what to do with the search engine menu; the no-argument constructor asks for
 * TOGGLE.
 */
package com.opera.android;

public class SearchEngineMenuOperation {
    public enum Action {
        TOGGLE,
        CLOSE
    }

    public final Action action;

    public SearchEngineMenuOperation() {
        this(Action.TOGGLE);
    }

    public SearchEngineMenuOperation(Action action) {
        this.action = action;
    }
}
