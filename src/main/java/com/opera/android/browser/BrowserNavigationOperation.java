/*
 * Immutable request to move through history in one direction by a number of steps.
 */
package com.opera.android.browser;

public class BrowserNavigationOperation {
    public final Direction direction;

    public final int steps;

    public enum Direction {
        BACK,
        FORWARD
    }

    /**
     * Single-step form; the other constructor accepts any step count without checking it.
     */
    public BrowserNavigationOperation(Direction direction) {
        this.direction = direction;
        this.steps = 1;
    }

    public BrowserNavigationOperation(Direction direction, int steps) {
        this.direction = direction;
        this.steps = steps;
    }
}
