/*
 * Checks that a listener set through the ExtraClickable interface runs when the layout's
 * TapListener confirms a single tap, and that it gets the layout itself as the clicked view.
 */
package com.opera.android.custom_views;

import static org.junit.Assert.assertSame;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ExtraClickable;

@RunWith(RobolectricTestRunner.class)
public class ExtraClickFrameLayoutTest {
    @Test
    public void confirmedTapCallsTheListenerSetThroughExtraClickable() {
        ExtraClickFrameLayout layout = new ExtraClickFrameLayout(RuntimeEnvironment.getApplication(), null);
        // A one-element array lets the lambda store the view, since a lambda can only capture
        // effectively final locals.
        View[] clicked = new View[1];
        ExtraClickable clickable = layout;
        clickable.setExtraClickListener(v -> clicked[0] = v);
        layout.new TapListener().onSingleTapConfirmed(null);
        assertSame(layout, clicked[0]);
    }
}
