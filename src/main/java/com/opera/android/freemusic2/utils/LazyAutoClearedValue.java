/*
 * Creates a fragment property's value from the initializer on first read and caches it until the
 * parent fragment manager reports the fragment's view destroyed; the next read after that builds a
 * fresh value. The constructor wires the clearing callback the same way as AutoClearedValue:
 * registered on the fragment's ON_CREATE and unregistered on ON_DESTROY. getValue checks the view
 * lifecycle before creating a value, so a read without a usable view fails.
 */
package com.opera.android.freemusic2.utils;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.Lifecycle;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.fragment.app.FragmentManager;
import kotlin.reflect.KProperty;
import androidx.lifecycle.OnLifecycleEvent;
import kotlin.properties.ReadOnlyProperty;
import kotlin.jvm.functions.Function0;

/**
 * Property delegate for a fragment whose value is created on first access and cleared
 * when the fragment manager reports that the fragment's view is destroyed.
 */
public final class LazyAutoClearedValue<T> implements ReadOnlyProperty<Fragment, T> {
    public final Function0<T> initializer;
    /**
     * Null before the first read and after each view destruction.
     */
    public T cachedValue;
    public final FragmentManager.FragmentLifecycleCallbacks fragmentCallback;
    
    public LazyAutoClearedValue(final Fragment fragment, final Function0<? extends T> initializer) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = (Function0<T>)initializer;
        this.fragmentCallback = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(final FragmentManager fm, final Fragment f) {
                Intrinsics.checkNotNullParameter(fm, "fm");
                Intrinsics.checkNotNullParameter(f, "f");
                // Compares against the fragment captured from the constructor parameter; no field
                // holds it.
                if (Intrinsics.areEqual(f, fragment)) {
                    LazyAutoClearedValue.this.cachedValue = null;
                }
            }
        };
        fragment.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public final void onCreate() {
                // False limits reports to fragments managed directly by the parent manager.
                fragment.getParentFragmentManager().registerFragmentLifecycleCallbacks(LazyAutoClearedValue.this.fragmentCallback, false);
            }
            
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public final void onDestroy() {
                fragment.getParentFragmentManager().unregisterFragmentLifecycleCallbacks(LazyAutoClearedValue.this.fragmentCallback);
            }
        });
    }
    
    @Override
    public T getValue(final Fragment thisRef, final KProperty<?> property) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        T cachedValue;
        // A cached non-null value is returned without touching the view lifecycle.
        if ((cachedValue = this.cachedValue) == null) {
            // getViewLifecycleOwner itself throws IllegalStateException when the fragment has no
            // view.
            final LifecycleOwner viewLifecycleOwner = thisRef.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "thisRef.viewLifecycleOwner");
            final Lifecycle lifecycle = viewLifecycleOwner.getLifecycle();
            Intrinsics.checkNotNullExpressionValue(lifecycle, "thisRef.viewLifecycleOwner.lifecycle");
            // Lifecycle states are ordered DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED, so
            // this check fails only for a DESTROYED view lifecycle; the cast assumes the lifecycle
            // is a LifecycleRegistry.
            if (!(((LifecycleRegistry)lifecycle).getCurrentState().compareTo(Lifecycle.State.INITIALIZED) >= 0)) {
                throw new IllegalStateException("should never call lazy-auto-cleared-value get when it might not be available");
            }
            // The initializer runs once per view cycle; if it returns null, the next read calls it
            // again.
            cachedValue = this.initializer.invoke();
            this.cachedValue = cachedValue;
        }
        return cachedValue;
    }
}
