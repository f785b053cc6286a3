package com.opera.android.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Ties a UI component to the lifecycle of its owner: it is attached when the
 * owner resumes, detached when the owner pauses, and stops observing once the
 * owner is destroyed.
 */
public abstract class UiBridge implements LifecycleObserver
{
    protected abstract void attach();

    protected abstract void detach();

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public final void onLifecycleEvent(LifecycleOwner owner, Lifecycle.Event event)
    {
        // Every other event, such as create, start and stop, is ignored.
        switch (event) {
            case ON_DESTROY:
                owner.getLifecycle().removeObserver(this);
                break;
            case ON_PAUSE:
                detach();
                break;
            case ON_RESUME:
                attach();
                break;
        }
    }
}
