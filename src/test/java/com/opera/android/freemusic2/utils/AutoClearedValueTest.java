/*
 * Checks that AutoClearedValue and LazyAutoClearedValue, tied to a fragment, return what they hold
 * while the fragment's view exists. It also checks that AutoClearedValue throws
 * IllegalStateException once the fragment is removed and its view destroyed. The property
 * delegates are called directly from Java with a proxy KProperty.
 */
package com.opera.android.freemusic2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.reflect.KProperty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class AutoClearedValueTest {

    public static class Host extends Fragment {
        final AutoClearedValue<String> value = new AutoClearedValue<>(this);
        final LazyAutoClearedValue<Object> lazy = new LazyAutoClearedValue<>(this, Object::new);

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new View(inflater.getContext());
        }
    }

    /**
     * A dynamic proxy supplies the KProperty parameter that the delegate methods take, and every
     * call on it returns null.
     */
    static final KProperty<?> PROPERTY = (KProperty<?>) Proxy.newProxyInstance(
            KProperty.class.getClassLoader(), new Class<?>[] {KProperty.class}, (p, m, a) -> null);

    @Test
    public void valuesLiveUntilTheFragmentsViewIsDestroyed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Host host = new Host();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        host.value.setValue(host, PROPERTY, "x");
        Object made = host.lazy.getValue(host, PROPERTY);
        assertEquals("x", host.value.getValue(host, PROPERTY));
        // A second read gives the same object, so the factory ran only once.
        assertEquals(made, host.lazy.getValue(host, PROPERTY));

        // commitNow removes the fragment and destroys its view at once, so the value is already
        // cleared on the next line.
        activity.getSupportFragmentManager().beginTransaction().remove(host).commitNow();
        assertThrows(IllegalStateException.class, () -> host.value.getValue(host, PROPERTY));
    }
}
