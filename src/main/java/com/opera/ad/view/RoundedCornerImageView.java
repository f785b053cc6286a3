/*
 * Draws its drawable clipped to a circle when isRound, or to a rectangle with cornerRadius
 * corners, by wrapping a bitmap of the drawable in a BitmapShader and painting the shape with it.
 * onMeasure stores half the measured width in radius, and onDraw uses that value to scale the
 * bitmap and, for circles, as centre and radius, so measurement must come before drawing. isRound
 * also sets restrainRate to 1, which makes the inherited measurement square. The helper bitmap and
 * the shader are kept between draws and rebuilt only when the size or the source bitmap changes.
 */
package com.opera.ad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import unnamed.StyleableAttrs;

public class RoundedCornerImageView extends RestrainImageView {

    public boolean isRound;
    public int radius;
    public float cornerRadius;
    public final Matrix matrix = new Matrix();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public BitmapShader shader;
    /**
     * cachedBitmap holds the render of a non-bitmap drawable; shaderBitmap records which bitmap
     * the current shader wraps.
     */
    public Bitmap cachedBitmap, shaderBitmap;
    public RectF rect;

    public RoundedCornerImageView(Context context, AttributeSet set) {
        super(context, set, -1);
        TypedArray typedArray = context.obtainStyledAttributes(set, StyleableAttrs.RoundedCornerImageView);
        isRound = typedArray.getBoolean(StyleableAttrs.RoundedCornerImageView_isRound, false);
        cornerRadius = typedArray.getFloat(StyleableAttrs.RoundedCornerImageView_cornerRadius, -1.0f);
        typedArray.recycle();
        if (isRound) {
            restrainRate = 1.0f;
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        // cornerRadius defaults to -1 from the attributes, so without isRound or a positive radius
        // the image draws normally.
        if (!isRound && cornerRadius <= 0.0f) {
            super.onDraw(canvas);
        } else {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                int minSide = 0;
                Bitmap bitmap;
                if (drawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                } else {
                    // Render non-bitmap drawables into a cached bitmap of their intrinsic size
                    int intrinsicWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
                    // Drawables without an intrinsic size report -1; the view's size is used
                    // instead, at least 1 so createBitmap never gets a zero dimension.
                    int intrinsicHeight = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
                    Bitmap cached = this.cachedBitmap;
                    // A cache of a different size is recycled and replaced, so the bitmap is
                    // reused only while the size stays the same.
                    if (cached != null && (cached.getWidth() != intrinsicWidth || this.cachedBitmap.getHeight() != intrinsicHeight)) {
                        this.cachedBitmap.recycle();
                        this.cachedBitmap = null;
                    }

                    if (this.cachedBitmap == null) {
                        this.cachedBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                    }

                    if (this.cachedBitmap == null) {
                        bitmap = null;
                    } else {
                        // The reused bitmap is cleared to transparent before each render so
                        // earlier content does not show through translucent parts.
                        this.cachedBitmap.eraseColor(0);
                        Canvas bitmapCanvas = new Canvas(this.cachedBitmap);
                        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                        drawable.draw(bitmapCanvas);
                        bitmap = this.cachedBitmap;
                    }
                }

                if (bitmap != null) {
                    minSide = Math.min(bitmap.getWidth(), bitmap.getHeight());
                    // Scale maps the shorter bitmap side onto the diameter, and the translation
                    // centres the result. Example: a 200 px wide square view gives radius 100; a
                    // 400x300 bitmap gives scale 200/300 ≈ 0.667, so the scaled image is about
                    // 267x200 and is shifted about -33 px across and 0 px down. Math.max keeps a
                    // zero-sized bitmap from dividing by zero.
                    float scale = (float) radius * 2.0f / (float) Math.max(minSide, 1);
                    // setScale replaces the whole matrix, so translations from earlier draws do
                    // not pile up.
                    this.matrix.setScale(scale, scale);
                    float dx = getMeasuredWidth() - bitmap.getWidth() * scale;
                    this.matrix.postTranslate(dx / 2.0f, (getMeasuredHeight() - bitmap.getHeight() * scale) / 2.0f);
                    // The shader is tied to one bitmap; a different bitmap, for example after the
                    // cache was rebuilt, drops it so a new one is made.
                    if (this.shader != null && this.shaderBitmap != bitmap) {
                        this.shader = null;
                        this.shaderBitmap = null;
                    }

                    if (this.shader == null) {
                        // Mirror tiling across and repeat tiling down fill any area the scaled
                        // bitmap does not cover.
                        this.shader = new BitmapShader(bitmap, Shader.TileMode.MIRROR, Shader.TileMode.REPEAT);
                        this.shaderBitmap = bitmap;
                    }

                    this.shader.setLocalMatrix(this.matrix);
                    this.paint.setShader(this.shader);
                    if (this.isRound) {
                        // The circle sits at (radius, radius) from the top-left corner, so it
                        // fills a square view of that width.
                        minSide = this.radius;
                        canvas.drawCircle((float) minSide, (float) minSide, (float) minSide, this.paint);
                    } else {
                        if (this.rect == null) {
                            this.rect = new RectF();
                        }

                        // The rounded rectangle spans the whole view, with cornerRadius used for
                        // both axes of each corner.
                        this.rect.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
                        RectF rectF = this.rect;
                        float f = this.cornerRadius;
                        canvas.drawRoundRect(rectF, f, f, this.paint);
                    }
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so getMeasuredWidth below reflects this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The radius follows the width just measured in this pass.
        radius = getMeasuredWidth() / 2;
    }
}
