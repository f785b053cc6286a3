package com.devbrackets.android.exomedia.core.video;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.TextureView;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;

import unnamed.ResizeHelper;

/**
 * Stand-in for ExoMedia's ResizingTextureView (the served ExoMedia, 5.0.0, no longer has it): a
 * TextureView that fits the video by a scale type and a rotation, and can measure itself to the
 * video's aspect ratio.
 */
public class ResizingTextureView extends TextureView {
    public ScaleType scaleType = ScaleType.FIT_CENTER;
    public boolean measureBasedOnAspectRatio;
    public int videoWidth;
    public int videoHeight;
    public int rotation;
    /** The library's short names: the configured rotation, the video's own rotation, the resize
     * helper, and the video size that the next layout applies (after b() asks for it). */
    public int g;
    public int h;
    public final ResizeHelper c = new ResizeHelper();
    public final Point b = new Point();
    public boolean sizeOnLayout;

    public ResizingTextureView(Context context) {
        super(context);
    }

    public ResizingTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        applyTransform();
    }

    public void setMeasureBasedOnAspectRatioEnabled(boolean enabled) {
        this.measureBasedOnAspectRatio = enabled;
        requestLayout();
    }

    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        requestLayout();
        applyTransform();
    }

    public void setVideoRotation(int degrees) {
        this.rotation = degrees % 360;
        applyTransform();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!measureBasedOnAspectRatio || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Shrinks one side so the view has the video's aspect ratio inside the measured bounds.
        if ((long) videoWidth * height > (long) width * videoHeight) {
            height = (int) ((long) width * videoHeight / videoWidth);
        } else {
            width = (int) ((long) height * videoWidth / videoHeight);
        }
        setMeasuredDimension(width, height);
    }

    /** Asks the next layout to take the size in {@link #b}. */
    public void b() {
        sizeOnLayout = true;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (sizeOnLayout) {
            sizeOnLayout = false;
            videoWidth = b.x;
            videoHeight = b.y;
        }
        applyTransform();
    }

    /**
     * The texture is stretched over the whole view; the matrix scales it back to the video's size
     * as the scale type asks, around the view's centre, then rotates it.
     */
    public void applyTransform() {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        if (viewWidth <= 0 || viewHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        float fit = Math.min(viewWidth / videoWidth, viewHeight / videoHeight);
        float scale;
        switch (scaleType) {
            case CENTER:
                scale = 1f;
                break;
            case CENTER_CROP:
                scale = Math.max(viewWidth / videoWidth, viewHeight / videoHeight);
                break;
            case CENTER_INSIDE:
                scale = Math.min(1f, fit);
                break;
            case FIT_CENTER:
                scale = fit;
                break;
            default:
                scale = -1f;
                break;
        }
        Matrix matrix = new Matrix();
        float cx = viewWidth / 2;
        float cy = viewHeight / 2;
        if (scale > 0) {
            matrix.setScale(videoWidth * scale / viewWidth, videoHeight * scale / viewHeight, cx, cy);
        }
        matrix.postRotate(rotation, cx, cy);
        setTransform(matrix);
    }
}
