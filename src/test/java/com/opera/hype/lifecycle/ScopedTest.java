package com.opera.hype.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import kotlin.reflect.KProperty;

import org.junit.Test;

import java.lang.reflect.Proxy;

import unnamed.ComponentHolder;
import unnamed.Lifecycle2;
import unnamed.LifecycleRegistry;

public class ScopedTest {

    static final KProperty<?> PROPERTY = (KProperty<?>) Proxy.newProxyInstance(
            KProperty.class.getClassLoader(), new Class<?>[] {KProperty.class}, (p, m, a) -> null);

    @Test
    public void valueIsDroppedWhenTheLifecycleIsDestroyed() {
        LifecycleRegistry registry = (LifecycleRegistry) new ComponentHolder().getSource();
        registry.handleLifecycleEvent(Lifecycle2.Event.ON_CREATE);
        Scoped<String> scoped = new Scoped<>(() -> registry);
        scoped.setValue(null, PROPERTY, "v");
        assertEquals("v", scoped.getValue(null, PROPERTY));

        registry.handleLifecycleEvent(Lifecycle2.Event.ON_DESTROY);
        assertNull(scoped.value);
        assertTrue(registry.observers.isEmpty());
        assertThrows(IllegalStateException.class, () -> scoped.getValue(null, PROPERTY));
    }
}
