package com.opera.android.utilities;

import unnamed.AppLifecycle;
import unnamed.AppLifecycleObserver;
import unnamed.AppLifecycleOwner;
import unnamed.AppLifecycleRegistry;
import unnamed.ListenerList;
import unnamed.NullChecks;
import unnamed.OnAppLifecycleEvent;

/**
 * Keeps value in observerList only while the owner's lifecycle is at least activeState, and
 * detaches itself when the lifecycle is destroyed.
 */
public final class LifecycleAwareObserver<T> implements AppLifecycleObserver {
    public final ListenerList<? super T> observerList;
    
    public boolean active;
    
    public final T value;
    
    public final AppLifecycleOwner lifecycleOwner;
    
    public final AppLifecycle.State activeState;
    
    public LifecycleAwareObserver(ListenerList<? super T> observerList, AppLifecycleOwner lifecycleOwner, AppLifecycle.State activeState, T value) {
        NullChecks.checkParameterNotNull(observerList, "observerList");
        NullChecks.checkParameterNotNull(lifecycleOwner, "lifecycleOwner");
        NullChecks.checkParameterNotNull(activeState, "activeState");
        this.observerList = observerList;
        this.lifecycleOwner = lifecycleOwner;
        this.activeState = activeState;
        this.value = value;
        AppLifecycle lifecycle = lifecycleOwner.getAppLifecycle();
        NullChecks.checkExpressionNotNull(lifecycle, "lifecycleOwner.lifecycle");
        // Registers only when the registry's state is at or past INITIALIZED; the value is added
        // later, on the first event that finds it active.
        if (((AppLifecycleRegistry)lifecycle).state.compareTo(AppLifecycle.State.INITIALIZED) >= 0) {
            this.lifecycleOwner.getAppLifecycle().addObserver(this);
        }
    }
    
    @OnAppLifecycleEvent(AppLifecycle.Event.ON_ANY)
    public final void onStateChanged(AppLifecycleOwner lifecycleOwner, AppLifecycle.Event event) {
        NullChecks.checkParameterNotNull(lifecycleOwner, "source");
        NullChecks.checkParameterNotNull(event, "event");
        AppLifecycle lifecycle = this.lifecycleOwner.getAppLifecycle();
        NullChecks.checkExpressionNotNull(lifecycle, "lifecycleOwner.lifecycle");
        // Once destroyed, the value is dropped and this observer is taken straight out of the
        // registry's map.
        if (((AppLifecycleRegistry)lifecycle).state == AppLifecycle.State.DESTROYED) {
            observerList.remove(this.value);
            ((AppLifecycleRegistry)this.lifecycleOwner.getAppLifecycle()).observerMap.remove(this);
        }
        else {
            AppLifecycle lifecyle = this.lifecycleOwner.getAppLifecycle();
            NullChecks.checkExpressionNotNull(lifecyle, "lifecycleOwner.lifecycle");
            boolean active = ((AppLifecycleRegistry)lifecyle).state.isAtLeast(this.activeState);
            boolean wasActive = this.active;
            // Adds or removes only when crossing the activeState threshold, so repeated events do
            // not add the value twice.
            if (wasActive != active) {
                this.active = active;
                if (wasActive && !active) {
                    observerList.remove(this.value);
                }
                else if (!wasActive && this.active) {
                    observerList.add(this.value);
                }
            }
        }
    }
}
