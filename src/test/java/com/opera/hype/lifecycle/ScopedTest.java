/*
 * Scoped holds a delegated property value tied to a lifecycle. The test sets a value, destroys the
 * lifecycle, and expects the value to be cleared, the observer removed, and later reads to throw
 * IllegalStateException.
 */
package com.opera.hype.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import kotlin.reflect.KProperty;

import org.junit.Test;

import java.lang.reflect.Proxy;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class ScopedTest {

    /**
     * Every call on this proxy returns null. It is passed wherever the delegate methods take a
     * KProperty.
     */
    static final KProperty<?> PROPERTY = (KProperty<?>) Proxy.newProxyInstance(
            KProperty.class.getClassLoader(), new Class<?>[] {KProperty.class}, (p, m, a) -> null);

    @Test
    public void valueIsDroppedWhenTheLifecycleIsDestroyed() {
        // The owner lambda reads the registry through the array because createUnsafe needs the
        // owner before the registry exists.
        LifecycleRegistry[] holder = new LifecycleRegistry[1];
        LifecycleOwner owner = () -> holder[0];
        LifecycleRegistry registry = holder[0] = LifecycleRegistry.createUnsafe(owner);
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        Scoped<String> scoped = new Scoped<>(() -> registry);
        scoped.setValue(null, PROPERTY, "v");
        assertEquals("v", scoped.getValue(null, PROPERTY));

        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        // ON_DESTROY alone clears the value and removes the observer. No call on scoped is needed.
        assertNull(scoped.value);
        assertEquals(0, registry.getObserverCount());
        assertThrows(IllegalStateException.class, () -> scoped.getValue(null, PROPERTY));
    }
}
