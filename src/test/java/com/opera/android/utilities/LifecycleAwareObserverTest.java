/*
 * The observer keeps an item in a listener list only while the owner's lifecycle is at or above
 * the given state. On destruction it also unregisters itself from the lifecycle. The owner uses an
 * unsafe LifecycleRegistry so the test can drive states directly without main-thread checks.
 */
package com.opera.android.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;

import unnamed.ListenerList;

public class LifecycleAwareObserverTest {

    static final class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void listedOnlyWhileActiveAndDetachedOnDestroy() {
        Owner owner = new Owner();
        ListenerList<String> list = new ListenerList<>();
        owner.registry.setCurrentState(Lifecycle.State.CREATED);
        // The owner is at CREATED, below STARTED, so "x" is not listed yet. The observer stays
        // reachable through the registry, so it is not kept in a local.
        new LifecycleAwareObserver<>(list, owner, Lifecycle.State.STARTED, "x");
        assertTrue(list.isEmpty());

        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
        // RESUMED passes the STARTED threshold, so the item is added once.
        assertEquals(1, list.size());
        owner.registry.setCurrentState(Lifecycle.State.CREATED);
        assertTrue(list.isEmpty());

        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
        // Going from RESUMED to DESTROYED passes below STARTED and then ends the lifecycle. The
        // list is emptied, and the observer count drops to 0.
        owner.registry.setCurrentState(Lifecycle.State.DESTROYED);
        assertTrue(list.isEmpty());
        assertEquals(0, owner.registry.getObserverCount());
        assertFalse(list.iterator().hasNext());
    }
}
