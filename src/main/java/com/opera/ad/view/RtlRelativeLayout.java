/*
 * On its first attach while ByteUtils.isRtl is set, mirrors itself (unless its parent is RtlAware)
 * and each child, then rewrites every child's RelativeLayout rules for right-to-left. Start/end
 * rules are folded into left/right ones and each left/right pair is swapped, so a child placed on
 * one side moves to the other. The mirrored flag keeps this to once per instance.
 */
package com.opera.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import unnamed.ByteUtils;
import unnamed.RtlAware;

public class RtlRelativeLayout extends RelativeLayout implements RtlAware {
    private boolean mirrored;

    public RtlRelativeLayout(Context context) {
        super(context);
    }

    public RtlRelativeLayout(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public void onAttachedToWindow() {
        if (ByteUtils.isRtl && !mirrored) {
            mirrored = true;
            if (!(getParent() instanceof RtlAware)) {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                ByteUtils.mirrorLayoutParams(layoutParams);
                setLayoutParams(layoutParams);
                ByteUtils.mirrorView(this);
            }

            for (int i = 0; i < getChildCount(); ++i) {
                View child = getChildAt(i);
                ByteUtils.mirrorView(child);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                ByteUtils.mirrorLayoutParams(params);
                if (params instanceof LayoutParams) {
                    LayoutParams childParams = (LayoutParams) params;
                    // Fold the start/end rules into their left/right counterparts
                    int[] rules = childParams.getRules();
                    // A start/end value fills its left/right slot only when that slot is 0, so an
                    // explicit left/right rule wins; the start/end slot is then zeroed either way.
                    if (rules[5] == 0) {
                        rules[5] = rules[18];
                    }

                    rules[18] = 0;
                    if (rules[7] == 0) {
                        rules[7] = rules[19];
                    }

                    rules[19] = 0;
                    if (rules[0] == 0) {
                        rules[0] = rules[16];
                    }

                    rules[16] = 0;
                    if (rules[1] == 0) {
                        rules[1] = rules[17];
                    }

                    rules[17] = 0;
                    if (rules[9] == 0) {
                        rules[9] = rules[20];
                    }

                    rules[20] = 0;
                    if (rules[11] == 0) {
                        rules[11] = rules[21];
                    }

                    rules[21] = 0;
                    // Swap the left and right rules
                    rules = childParams.getRules();
                    // Example: a child with only index 18 set ends up with that value in 7 and
                    // zeros in 5 and 18.
                    int swap = rules[5];
                    rules[5] = rules[7];
                    rules[7] = swap;
                    swap = rules[9];
                    rules[9] = rules[11];
                    rules[11] = swap;
                    swap = rules[0];
                    rules[0] = rules[1];
                    rules[1] = swap;

                    // Every slot is written back through addRule, including those just set to 0,
                    // before the params are reapplied to the child.
                    for (int ruleIndex = 0; ruleIndex < rules.length; ++ruleIndex) {
                        childParams.addRule(ruleIndex, rules[ruleIndex]);
                    }

                    child.setLayoutParams(childParams);
                }
            }
        }

        super.onAttachedToWindow();
    }
}
