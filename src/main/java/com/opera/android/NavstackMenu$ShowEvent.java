/*
 * Event holding a mutable Back or Forward direction.
 */
package com.opera.android;

public class NavstackMenu$ShowEvent {
    public enum NavstackDirection {
        Back,
        Forward
    }

    public NavstackDirection direction;
}
