/*
 * Creates Editables through SpannableBuilder, keyed by the platform's DynamicLayout$ChangeWatcher
 * class. When that class cannot be loaded, it falls back to the default Editable factory.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.Editable;

import androidx.emoji2.text.SpannableBuilder;

public final class ChangeWatcherEditableFactory extends Editable.Factory {
    public static volatile Editable.Factory sInstance = null;
    public static final Object LOCK = new Object();
    public static Class<?> changeWatcherClass = null;

    @SuppressLint("PrivateApi") public ChangeWatcherEditableFactory() {
        try {
            // The class is looked up by reflection without being initialized, and any failure
            // leaves it null. Every constructor call rewrites this static.
            changeWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                    getClass().getClassLoader());
        } catch (Throwable ignored) {}
    }

    @Override
    public Editable newEditable(CharSequence source) {
        // Read once into a local, so the null check and the use see the same value.
        Class<?> watcherClass = changeWatcherClass;
        return watcherClass != null
                ? SpannableBuilder.create(watcherClass, source)
                : super.newEditable(source);
    }
}
