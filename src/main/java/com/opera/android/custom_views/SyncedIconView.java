/*
 * Draws an icon for a name. setIconName builds a color model and an avatar source, then clears the
 * cached avatar; onDraw creates a TextAvatar sized to the view on the first draw after that and
 * reuses it. When useIcon is false, the padded area is filled with the model's primary color
 * instead. onMeasure makes the view square when the height is unconstrained.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AvatarModel;
import unnamed.BitmapUtils;
import unnamed.IconModel;
import unnamed.TextAvatar;

public class SyncedIconView extends View {
    public AvatarModel iconSource;
    public TextAvatar iconDrawable;
    public IconModel iconModel;
    /**
     * setIconName resets this to true; while false, onDraw paints a plain color block.
     */
    public boolean useIcon = true;
    public boolean useBitmapCache;
    /**
     * One paint is shared by every instance; its color is set again before each fill.
     */
    public static final Paint backgroundPaint = new Paint();

    public SyncedIconView(Context context) {
        super(context);
    }

    public SyncedIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconName(String iconName) {
        iconModel = new IconModel(getContext(), iconName);
        useIcon = true;
        iconSource = AvatarModel.create(getContext(), iconName);
        // Clearing the drawable makes the next draw build a new avatar from the new source.
        iconDrawable = null;
        requestLayout();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn before setIconName has been called.
        if (iconModel == null) return;
        if (!useIcon) {
            backgroundPaint.setColor(iconModel.primaryColor);
            canvas.drawRect(
                    getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom(),
                    backgroundPaint);
            return;
        }

        // The avatar takes the view's size at the time it is built and is rebuilt only through
        // setIconName, not when the view is resized.
        if (iconDrawable == null) {
            TextAvatar avatar = new TextAvatar(
                    getContext(),
                    getWidth(),
                    getHeight(),
                    0.0f,
                    iconModel.primaryColor,
                    iconSource
            );
            iconDrawable = avatar;
            // Render once into a cached bitmap when caching is on
            if (useBitmapCache && avatar.cachedBitmap == null
                    && (avatar.cachedBitmap = BitmapUtils.createBitmap(avatar.width, avatar.height,
                            Bitmap.Config.ARGB_8888)) != null) {
                avatar.drawContent(new Canvas(avatar.cachedBitmap));
            }
        }

        iconDrawable.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a width spec of 48 px with an unspecified height measures 48 by 48; a zero
        // width falls back to View's measuring.
        int requestedSize = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode == MeasureSpec.UNSPECIFIED && requestedSize > 0)
            setMeasuredDimension(requestedSize, requestedSize);
        else super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
