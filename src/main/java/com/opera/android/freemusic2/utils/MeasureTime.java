/*
 * Registers itself on the fragment's lifecycle and passes to action the uptime in milliseconds of
 * each running span. A span starts on ON_CREATE or ON_RESUME and ends on the next ON_PAUSE or
 * ON_DESTROY. The running flag makes each span report once: after a pause, a following destroy
 * reports nothing unless a resume came between them. For example, resume at 1000 and pause at 4500
 * pass 3500 to action. Because ON_RESUME resets startTime, the time between create and resume is
 * never reported.
 */
package com.opera.android.freemusic2.utils;

import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.Lifecycle;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleObserver;
import kotlin.jvm.functions.Function1;
import androidx.lifecycle.OnLifecycleEvent;
import kotlin.Unit;

/**
 * Passes to the action how long the fragment ran between create/resume and pause/destroy.
 */
public final class MeasureTime implements LifecycleObserver {
    public final Function1<Long, Unit> action;
    /**
     * True only between a start event and the first end event that follows it.
     */
    public boolean running;
    public long startTime;
    
    public MeasureTime(final Fragment fragment, final Function1<? super Long, Unit> action) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(action, "action");
        this.action = (Function1<Long, Unit>)action;
        fragment.getLifecycle().addObserver(this);
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void onCreate() {
        this.running = true;
        // uptimeMillis is monotonic and does not count deep sleep.
        this.startTime = SystemClock.uptimeMillis();
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        // Clearing the flag first keeps a later end event from reporting the same span again.
        if (this.running) {
            this.running = false;
            final long endTime = SystemClock.uptimeMillis();
            this.action.invoke(endTime - this.startTime);
        }
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        if (this.running) {
            this.running = false;
            final long endTime = SystemClock.uptimeMillis();
            this.action.invoke(endTime - this.startTime);
        }
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        this.running = true;
        this.startTime = SystemClock.uptimeMillis();
    }
}
