/*
 * Checks that a HiddenFragmentContainer holding a child is still visible after it is removed from
 * its parent and added back, so it goes through a detach and a reattach in a live activity's view
 * tree.
 */
package com.opera.android.custom_views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HiddenFragmentContainerTest {

    @Test
    public void staysVisibleWithItsChildAfterAReattach() {
        // setup() takes the activity through create, start and resume, so the content root is in a
        // window and the remove and add below really detach and reattach the container.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        HiddenFragmentContainer container = new HiddenFragmentContainer(activity, null);
        root.addView(container);
        container.addView(new View(activity));

        root.removeView(container);
        root.addView(container);

        assertEquals(View.VISIBLE, container.getVisibility());
    }
}
