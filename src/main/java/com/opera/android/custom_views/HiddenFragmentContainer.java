/*
 * Shows a frame layout only while it holds at least one attached child, and makes it INVISIBLE
 * otherwise. Adding a child raises a counter and hooks an attach listener on it, and that child's
 * detachment lowers the counter and unhooks the listener; every change ends in updateVisibility.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class HiddenFragmentContainer extends FrameLayout {
    public int attachedCount;
    public final ViewGroup.OnHierarchyChangeListener childListener =
            new OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    if (parent == HiddenFragmentContainer.this) {
                        child.addOnAttachStateChangeListener(attachListener);
                        // Only direct children are counted, since the hierarchy listener can
                        // report views added to this container alone.
                        ++attachedCount;
                        updateVisibility();
                    }
                }

                // Removing a child does nothing here; the count falls when the child detaches from
                // the window.
                @Override
                public void onChildViewRemoved(View parent, View child) {
                }
            };

    public final OnAttachStateChangeListener attachListener = new OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // The count never drops below zero, even if a detach arrives for a child that was not
            // counted.
            if (attachedCount > 0) {
                --attachedCount;
            }
            v.removeOnAttachStateChangeListener(attachListener);
            updateVisibility();
        }
    };

    public HiddenFragmentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no children the count is zero, so a new container starts INVISIBLE.
        updateVisibility();
        setOnHierarchyChangeListener(childListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Children detached together with this container dropped their count and listener, so a
        // reattach counts them afresh; the listener is removed first so none is registered twice.
        attachedCount = getChildCount();
        for (int i = 0; i < attachedCount; i++) {
            getChildAt(i).removeOnAttachStateChangeListener(attachListener);
            getChildAt(i).addOnAttachStateChangeListener(attachListener);
        }
        updateVisibility();
    }

    public final void updateVisibility() {
        boolean visible = attachedCount > 0;
        boolean currentVisibility = getVisibility() == View.VISIBLE;

        if (visible != currentVisibility) {
            // INVISIBLE keeps the container's layout space, unlike GONE.
            setVisibility(visible ? View.VISIBLE : INVISIBLE);
        }
    }
}
