/*
 * Builds a RoundCornerView from a Robolectric attribute set and checks that the four corner
 * attributes and the two color attributes end up in its radii, borderColor and backgroundColor
 * fields.
 */
package com.opera.android.custom_views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;

import com.opera.mini.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoundCornerViewTest {

    @Test
    public void readsCornersAndColorsFromItsAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Pixel units keep the values independent of screen density, so "4px" reads back as
        // exactly 4.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cornerTopLeft, "4px")
                .addAttribute(R.attr.cornerTopRight, "5px")
                .addAttribute(R.attr.cornerBottomRight, "6px")
                .addAttribute(R.attr.cornerBottomLeft, "7px")
                .addAttribute(R.attr.roundBorderColor, "#ff112233")
                .addAttribute(R.attr.roundBackgroundColor, "#ff445566")
                .build();

        RoundCornerView view = new RoundCornerView(activity, attrs);

        // radii holds an x and a y radius for each corner in the order top-left, top-right,
        // bottom-right, bottom-left, the same eight-value layout that Path.addRoundRect takes; for
        // example, 5px top-right becomes entries 2 and 3.
        assertArrayEquals(new float[]{4, 4, 5, 5, 6, 6, 7, 7}, view.radii, 0f);
        assertEquals(0xff112233, view.borderColor);
        assertEquals(0xff445566, view.backgroundColor);
    }
}
