/*
 * Hosts children whose layout params carry per-view transform values: alpha, elevation, rotation,
 * scale, pivot and translation. Inflating from XML yields TransformLayoutParams filled from
 * ConstraintSet styleable attributes, and default params are TransformLayoutParams with
 * WRAP_CONTENT size. Converting existing params instead yields a plain
 * ConstraintLayout.LayoutParams, which has none of these transform fields. The group's own
 * onLayout positions no children.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.R;

public class ConstraintHelperGroup extends ViewGroup {
    public ConstraintSet helper;

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // WRAP_CONTENT for both dimensions
        return new TransformLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The result is a plain ConstraintLayout.LayoutParams, so params converted here carry no
     * transform values.
     */
    @Override
    public LayoutParams generateLayoutParams(LayoutParams layoutParams) {
        return new ConstraintLayout.LayoutParams(layoutParams);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return new TransformLayoutParams(getContext(), attributeSet);
    }

    /**
     * Fields start at identity values (alpha and scale 1, the rest 0), so any attribute left out
     * of the XML leaves that part of the view unchanged.
     */
    public static class TransformLayoutParams extends ConstraintLayout.LayoutParams {
        public float alpha = 1.0f;
        public boolean hasElevation = false;
        public float elevation = 0.0f;
        public float rotation = 0.0f;
        public float rotationX = 0.0f;
        public float rotationY = 0.0f;
        public float scaleX = 1.0f;
        public float scaleY = 1.0f;
        public float transformPivotX = 0.0f;
        public float transformPivotY = 0.0f;
        public float translationX = 0.0f;
        public float translationY = 0.0f;
        public float translationZ = 0.0f;

        public TransformLayoutParams(int width, int height) {
            super(width, height);
        }

        public TransformLayoutParams(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            // The loop visits only attributes actually set in the XML, and each getFloat falls
            // back to the field's current default.
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ConstraintSet);
            int indexCount = obtainStyledAttributes.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int index = obtainStyledAttributes.getIndex(i);
                if (index == R.styleable.ConstraintSet_android_alpha) {
                    this.alpha = obtainStyledAttributes.getFloat(index, this.alpha);
                } else if (index == R.styleable.ConstraintSet_android_elevation) {
                    // Elevation is read only on API 21 or later; hasElevation records that it was
                    // given, which tells an explicit 0 apart from an absent value.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        this.elevation = obtainStyledAttributes.getFloat(index, this.elevation);
                        this.hasElevation = true;
                    }
                } else if (index == R.styleable.ConstraintSet_android_rotationX) {
                    this.rotationX = obtainStyledAttributes.getFloat(index, this.rotationX);
                } else if (index == R.styleable.ConstraintSet_android_rotationY) {
                    this.rotationY = obtainStyledAttributes.getFloat(index, this.rotationY);
                } else if (index == R.styleable.ConstraintSet_android_rotation) {
                    this.rotation = obtainStyledAttributes.getFloat(index, this.rotation);
                } else if (index == R.styleable.ConstraintSet_android_scaleX) {
                    this.scaleX = obtainStyledAttributes.getFloat(index, this.scaleX);
                } else if (index == R.styleable.ConstraintSet_android_scaleY) {
                    this.scaleY = obtainStyledAttributes.getFloat(index, this.scaleY);
                } else if (index == R.styleable.ConstraintSet_android_transformPivotX) {
                    this.transformPivotX = obtainStyledAttributes.getFloat(index, this.transformPivotX);
                } else if (index == R.styleable.ConstraintSet_android_transformPivotY) {
                    this.transformPivotY = obtainStyledAttributes.getFloat(index, this.transformPivotY);
                } else if (index == R.styleable.ConstraintSet_android_translationX) {
                    this.translationX = obtainStyledAttributes.getFloat(index, this.translationX);
                } else if (index == R.styleable.ConstraintSet_android_translationY) {
                    this.translationY = obtainStyledAttributes.getFloat(index, this.translationY);
                } else if (index == R.styleable.ConstraintSet_android_translationZ && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    this.translationZ = obtainStyledAttributes.getFloat(index, this.translationZ);
                }
            }
            // Recycling returns the TypedArray to the system pool, so it must not be read after
            // this call.
            obtainStyledAttributes.recycle();
        }
    }

    protected ConstraintHelperGroup(Context context) {
        super(context);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
