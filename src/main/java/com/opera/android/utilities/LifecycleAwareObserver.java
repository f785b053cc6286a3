/*
 * Keeps value in observerList only while the lifecycle owner is at least at activeState. It adds
 * value when the owner reaches that state and removes it when the owner drops below it or is
 * destroyed. The constructor registers itself with the owner's lifecycle, which must be a
 * LifecycleRegistry because the code casts to it. Every lifecycle event then calls onStateChanged,
 * which compares the current state with the cached active flag and changes the list only on a
 * transition.
 */
package com.opera.android.utilities;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.OnLifecycleEvent;

import unnamed.ListenerList;
import unnamed.NullChecks;

public final class LifecycleAwareObserver<T> implements LifecycleObserver {
    public final ListenerList<? super T> observerList;
    
    /**
     * Tells whether value is currently in observerList. It starts false, so the first event at or
     * above activeState adds value.
     */
    public boolean active;
    
    public final T value;
    
    public final LifecycleOwner lifecycleOwner;
    
    public final Lifecycle.State activeState;
    
    public LifecycleAwareObserver(ListenerList<? super T> observerList, LifecycleOwner lifecycleOwner, Lifecycle.State activeState, T value) {
        NullChecks.checkParameterNotNull(observerList, "observerList");
        NullChecks.checkParameterNotNull(lifecycleOwner, "lifecycleOwner");
        NullChecks.checkParameterNotNull(activeState, "activeState");
        this.observerList = observerList;
        this.lifecycleOwner = lifecycleOwner;
        this.activeState = activeState;
        this.value = value;
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        NullChecks.checkExpressionNotNull(lifecycle, "lifecycleOwner.lifecycle");
        // Registers unless the owner is already DESTROYED, the only state ordered below
        // INITIALIZED. LifecycleRegistry then delivers catch-up events, so an owner that is
        // already resumed activates the observer right away.
        if (((LifecycleRegistry)lifecycle).getCurrentState().compareTo(Lifecycle.State.INITIALIZED) >= 0) {
            this.lifecycleOwner.getLifecycle().addObserver(this);
        }
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        NullChecks.checkParameterNotNull(lifecycleOwner, "source");
        NullChecks.checkParameterNotNull(event, "event");
        Lifecycle lifecycle = this.lifecycleOwner.getLifecycle();
        NullChecks.checkExpressionNotNull(lifecycle, "lifecycleOwner.lifecycle");
        // Once destroyed, the value is dropped and this observer is taken out of the
        // registry's map.
        if (((LifecycleRegistry)lifecycle).getCurrentState() == Lifecycle.State.DESTROYED) {
            observerList.remove(this.value);
            ((LifecycleRegistry)this.lifecycleOwner.getLifecycle()).removeObserver(this);
        }
        else {
            Lifecycle lifecyle = this.lifecycleOwner.getLifecycle();
            NullChecks.checkExpressionNotNull(lifecyle, "lifecycleOwner.lifecycle");
            boolean active = ((LifecycleRegistry)lifecyle).getCurrentState().isAtLeast(this.activeState);
            boolean wasActive = this.active;
            // Acting only on a change keeps value from being added twice when several events
            // arrive while active, e.g. ON_START then ON_RESUME with activeState STARTED.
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
