/*
 * Frame that announces its first draw: the first onDraw posts a SplashViewDrawnEvent to the event
 * bus through the main thread, and later draws post nothing. Taps reported by a Dimmer are
 * accepted and ignored.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.opera.android.Dimmer;

import unnamed.EventBus;
import unnamed.MainThread;

public class SplashView extends LayoutDirectionFrameLayout implements Dimmer.TapListener {
    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean pendingDrawEvent = true;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pendingDrawEvent) {
            // Posted so the event goes out after this draw pass returns, not during it; the flag
            // then stops further posts.
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    EventBus.post(new SplashViewDrawnEvent());
                }
            });
            pendingDrawEvent = false;
        }
    }

    @Override
    public void onTap(Dimmer dimmer) {

    }

    public static class SplashViewDrawnEvent {
    }
}
