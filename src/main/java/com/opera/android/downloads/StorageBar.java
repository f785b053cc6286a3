/*
 * Draws a three-part horizontal storage bar and places two child label containers beneath it. The
 * byte counts totalBytes, appBytes and freeBytes are state shared by onDraw and onLayout, so they
 * must be set before the view is laid out and drawn. onFinishInflate looks up the child containers
 * that onMeasure and onLayout then use, so inflation has to finish before the first measure pass.
 */
package com.opera.android.downloads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.mini.pro.R;

import unnamed.AppUtils2;
import androidx.core.content.ContextCompat;

public class StorageBar extends ViewGroup {
    /**
     * A single rectangle reused for all three segments; onDraw changes it in place instead of
     * allocating one per frame.
     */
    public final Rect barRect = new Rect();
    public final int barHeight = (int) AppUtils2.dpToPx(8);
    /**
     * Vertical space between the bottom of the bar and the top of the label containers.
     */
    public final int gap = (int) AppUtils2.dpToPx(4);

    public final Paint freePaint = new Paint();
    public final Paint otherPaint;
    public final Paint appPaint;

    public long totalBytes;
    public long appBytes;
    public long freeBytes;
    public View otherContainer;
    public View appContainer;
    public TextView otherFilesSizeLabel;
    public TextView appDownloadsSizeLabel;

    public StorageBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        freePaint.setColor(ContextCompat.getColor(getContext(), R.color.black_12));

        otherPaint = new Paint();
        otherPaint.setColor(ContextCompat.getColor(getContext(), R.color.black_38));

        appPaint = new Paint();
        appPaint.setColor(ContextCompat.getColor(getContext(), R.color.opera_accent_2));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Bytes that belong neither to the app nor to free space form the "other" share. For
        // example, total 100, app 10 and free 60 give 30/100 = 0.3 of the width.
        float otherRatio = (float) (totalBytes - appBytes - freeBytes) / totalBytes;
        barRect.bottom = barHeight;
        barRect.left = 0;
        barRect.right = (int) (otherRatio * getWidth());
        canvas.drawRect(barRect, otherPaint);

        // Each segment starts where the previous one ended, so the order from left to right is
        // other, app, free.
        barRect.left = barRect.right;
        barRect.right = barRect.left + (int) (appBytes / (float) totalBytes * getWidth());
        // Keeps the app segment at least 2px wide, so it stays visible even when appBytes is 0 or
        // very small.
        barRect.right = Math.max(barRect.right, barRect.left + 2);
        canvas.drawRect(barRect, appPaint);

        barRect.left = barRect.right;
        // The free segment takes whatever width is left, which also absorbs the rounding from the
        // int casts above.
        barRect.right = getWidth();
        canvas.drawRect(barRect, freePaint);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        otherContainer = findViewById(R.id.other_container);
        appContainer = findViewById(R.id.opera_container);
        otherFilesSizeLabel = (TextView) findViewById(R.id.other_files_size_label);
        appDownloadsSizeLabel = (TextView) findViewById(R.id.opera_downloads_size_label);

        // A ViewGroup skips onDraw by default; clearing this flag lets the bar be painted.
        setWillNotDraw(false);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Both containers sit below the bar and the gap.
        int y = barHeight + gap;

        otherContainer.layout(0, y,
                otherContainer.getMeasuredWidth(),
                y + otherContainer.getMeasuredHeight());

        // Same formula as otherRatio in onDraw, so this is the x position where the app segment
        // begins.
        float appSizeLimit = (int) ((totalBytes - freeBytes - appBytes)
                / (float) totalBytes * getWidth());
        // The start is bounded below by the other container's width plus 4dp and above by the view
        // width minus the app container's width. These limits keep the two containers from
        // overlapping and keep the app container on screen.
        int appStart = (int) AppUtils2.clampToRange(appSizeLimit,
                AppUtils2.dpToPx(4) + otherContainer.getMeasuredWidth(),
                getWidth() - appContainer.getMeasuredWidth());

        appContainer.layout(appStart, y,
                appStart + appContainer.getMeasuredWidth(),
                y + appContainer.getMeasuredHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // An UNSPECIFIED width lets each container report its natural width, which onLayout relies
        // on for placement.
        int pass = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        otherContainer.measure(pass, heightMeasureSpec);
        appContainer.measure(pass, heightMeasureSpec);

        // Only the other container's height is counted, together with the bar and the gap.
        int height = barHeight + gap + otherContainer.getMeasuredHeight();
        setMeasuredDimension(width, height);
    }
}
