/*
 * On its first attach while ByteUtils.isRtl is set, mirrors its own layout params and itself
 * unless the parent is RtlAware, right-aligns its gravity and, for horizontal orientation, re-adds
 * its children in reverse order with mirrored params. The mirrored flag keeps later attaches from
 * repeating this.
 */
package com.opera.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import unnamed.ByteUtils;
import unnamed.RtlAware;

public class RtlLinearLayout extends LinearLayout implements RtlAware {
    private boolean mirrored;

    public RtlLinearLayout(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public void onAttachedToWindow() {
        if (ByteUtils.isRtl && !mirrored) {
            mirrored = true;
            // The RtlAware layouts shown here mirror their own children, so a child of one skips
            // mirroring itself.
            if (!(getParent() instanceof RtlAware)) {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                ByteUtils.mirrorLayoutParams(layoutParams);
                setLayoutParams(layoutParams);
                ByteUtils.mirrorView(this);
            }

            setGravity(Gravity.RIGHT);
            if (getOrientation() == HORIZONTAL) {
                // Re-add the children in reverse order for right-to-left layouts
                ArrayList<View> views = new ArrayList<>();

                int childCount = getChildCount();

                // Collects from the last index down, so children A, B, C are re-added as C, B, A.
                while (--childCount >= 0) {
                    views.add(getChildAt(childCount));
                }

                // Children must be detached before addView will take them again.
                removeAllViews();

                View view;
                for (int i = 0; i < views.size(); ++i) {
                    view = views.get(i);
                    ViewGroup.LayoutParams childParams = view.getLayoutParams();
                    ByteUtils.mirrorLayoutParams(childParams);
                    addView(view, childParams);
                    ByteUtils.mirrorView(view);
                }
            }
        }

        super.onAttachedToWindow();
    }
}
