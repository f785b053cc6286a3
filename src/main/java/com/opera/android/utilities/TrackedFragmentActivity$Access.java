package com.opera.android.utilities;

/**
 * Access token of TrackedFragmentActivity's events: it lets only that activity create them. It has
 * no state.
 */
public final class TrackedFragmentActivity$Access {
}
