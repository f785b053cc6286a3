/*
 * Keeps a fragment property's value only while that fragment's view exists. The constructor builds
 * a fragment-manager callback and adds a lifecycle observer that registers that callback on
 * ON_CREATE and unregisters it on ON_DESTROY. While registered, the callback clears the value when
 * the parent manager reports this fragment's view destroyed. setValue stores a non-null value;
 * getValue returns it or throws when it was never set or has been cleared.
 */
package com.opera.android.freemusic2.utils;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.Lifecycle;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleObserver;
import androidx.fragment.app.FragmentManager;
import kotlin.reflect.KProperty;
import androidx.lifecycle.OnLifecycleEvent;
import kotlin.properties.ReadWriteProperty;

/**
 * Property delegate for a fragment whose value is cleared when the fragment manager
 * reports that the fragment's view is destroyed.
 */
public final class AutoClearedValue<T> implements ReadWriteProperty<Fragment, T> {
    /**
     * Null before the first set and after each view destruction; getValue treats null as
     * unavailable.
     */
    public T value;
    public final Fragment fragment;
    public final FragmentManager.FragmentLifecycleCallbacks fragmentCallback;
    
    public AutoClearedValue(final Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
        // Clears the value when the fragment manager reports that this fragment's view is
        // destroyed, so a stale reference is not returned.
        this.fragmentCallback = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(final FragmentManager fm, final Fragment f) {
                Intrinsics.checkNotNullParameter(fm, "fm");
                Intrinsics.checkNotNullParameter(f, "f");
                // The parent manager reports every fragment it manages, so only this fragment's
                // view destruction clears the value.
                if (Intrinsics.areEqual(f, AutoClearedValue.this.fragment)) {
                    AutoClearedValue.this.value = null;
                }
            }
        };
        this.fragment.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public final void onCreate() {
                // Passing false limits reports to fragments managed directly by the parent
                // manager, not fragments nested inside them.
                AutoClearedValue.this.fragment.getParentFragmentManager().registerFragmentLifecycleCallbacks(AutoClearedValue.this.fragmentCallback, false);
            }
            
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public final void onDestroy() {
                // Unregistering lets the parent manager drop the callback, and with it this
                // delegate, once the fragment is destroyed.
                AutoClearedValue.this.fragment.getParentFragmentManager().unregisterFragmentLifecycleCallbacks(AutoClearedValue.this.fragmentCallback);
            }
        });
    }
    
    @Override
    public T getValue(final Fragment thisRef, final KProperty<?> property) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        final T value = this.value;
        // A null here means the value was never set or was cleared by the callback, so the read
        // fails with IllegalStateException.
        if (value != null) {
            return value;
        }
        throw new IllegalStateException("should never call auto-cleared-value get when it might not be available");
    }
    
    @Override
    public void setValue(final Fragment thisRef, final KProperty<?> property, final T value) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        // Rejecting null keeps the null check in getValue meaning only unavailable.
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }
}
