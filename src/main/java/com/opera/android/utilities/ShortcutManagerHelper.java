/*
 * Asks the system to pin home-screen shortcuts that reopen the browser with a given URI. The two
 * add methods build a browser intent marked with a caller-chosen boolean extra and hand it to
 * createShortcut, which fills a PinnedShortcutInfo and calls
 * PinnedShortcutManager.requestPinShortcut. When showAddedToast is set, a one-shot broadcast back
 * to Receiver is attached, and Receiver turns it into an AddedEvent on the EventBus carrying the
 * shortcut title. isSupported answers from a LazyValue started during class initialization.
 */
package com.opera.android.utilities;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.LoggingProperties;
import android.text.TextUtils;

import androidx.core.graphics.drawable.IconCompat;

import unnamed.AppContext;
import unnamed.EventBus;
import unnamed.IntentRouter2;
import unnamed.LazyValue;
import unnamed.PinnedShortcutInfo;
import unnamed.PinnedShortcutManager;
import unnamed.StringUtils;

public class ShortcutManagerHelper {

    public static class AddedEvent {
        public final String title;

        public AddedEvent(String title) {
            this.title = title;
        }
    }

    /**
     * Ignores any intent whose action is not SHORTCUT_ADDED_ACTION. The title extra is posted as
     * is and is null when absent.
     */
    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!SHORTCUT_ADDED_ACTION.equals(action)) {
                return;
            }

            String title = intent.getStringExtra("title");
            EventBus.post(new AddedEvent(title));
        }
    }

    private static final String SHORTCUT_ADDED_ACTION = "com.opera.android.action.SHORTCUT_ADDED";

    public static final LazyValue<Boolean> cachedSupport;

    static {
        // compute asks PinnedShortcutManager using the application context, so the answer does not
        // depend on any context passed to createShortcut.
        LazyValue<Boolean> lazyValue = new LazyValue<Boolean>() {
            @Override
            public Boolean compute() {
                return PinnedShortcutManager.isRequestPinShortcutSupported(AppContext.context);
            }
        };
        lazyValue.start();
        cachedSupport = lazyValue;
    }

    // check shortcut manager support
    public static boolean isSupported() {
        return cachedSupport.get();
    }

    /**
     * shortcutName becomes the shortcut id. A non-zero shortcutIconId takes precedence over
     * bitmap, and with neither, no icon is set. An empty or null title throws
     * IllegalArgumentException before any request is made.
     */
    public static void createShortcut(Context context, Intent shortcutIntent, String shortcutName,
        String title, Bitmap bitmap, int shortcutIconId, boolean showAddedToast) {
        PinnedShortcutInfo builder = new PinnedShortcutInfo();
        builder.context = context;
        builder.id = shortcutName;

        if (shortcutIconId != 0) {
            builder.icon = IconCompat.createWithResource(context, shortcutIconId);
        } else if (bitmap != null) {
            builder.icon = IconCompat.createWithBitmap(bitmap);
        }

        builder.label = title;
        builder.intents = new Intent[] { shortcutIntent };

        if (TextUtils.isEmpty(title)) {
            throw new IllegalArgumentException("Shortcut must have a non-empty label");
        } else if (builder.intents == null || builder.intents.length == 0) {
            throw new IllegalArgumentException("Shortcut must have an intent");
        }

        IntentSender intent = null;

        // When showAddedToast is false, intent stays null and no completion broadcast is
        // requested.
        if (showAddedToast) {
            Intent addedIntent = new Intent(AppContext.context, Receiver.class);
            addedIntent.setAction(SHORTCUT_ADDED_ACTION);
            addedIntent.putExtra("title", title);
            // FLAG_ONE_SHOT with request code 0 lets the callback fire once. Because extras do not
            // distinguish intents, a pending intent that still exists is reused, with its title
            // replaced by the current one.
            PendingIntent addedPendingIntent =
                PendingIntent.getBroadcast(context, 0, addedIntent,
                                           PendingIntent.FLAG_ONE_SHOT
                                                   | PendingIntent.FLAG_UPDATE_CURRENT);

            intent = addedPendingIntent.getIntentSender();
        }

        // An IllegalStateException from the pin request is caught, so callers see a normal return.
        try {
            PinnedShortcutManager.requestPinShortcut(context, builder, intent);
        } catch (IllegalStateException ex) {
            StringUtils.newBuilder("IllegalStateException: ").append(ex.getMessage()).toString();
            LoggingProperties.DisableLogging();
        }
    }

    public static void addShortcutWithResource(Context context, String cmdId, String shortcutName, Uri uri,
        String title, int shortcutIconId, boolean showAddedToast) {
        Intent inputIntent = IntentRouter2.createBrowserIntent(context, IntentRouter2.Destination.SHORTCUT);
        inputIntent.setAction("com.opera.android.action.ACTIVATE_SHORTCUT");
        inputIntent.setData(uri);
        // cmdId names a boolean extra set to true on the shortcut intent.
        inputIntent.putExtra(cmdId, true);

        createShortcut(context, inputIntent, shortcutName, title, null, shortcutIconId,
                showAddedToast);
    }

    public static void addShortcutWithBitmap(Context context, String cmdId, String shortcutName, Uri uri,
        String title, Bitmap shortcutBitmap, boolean showAddedToast) {
        Intent inputIntent = IntentRouter2.createBrowserIntent(context, IntentRouter2.Destination.SHORTCUT);
        inputIntent.setAction("com.opera.android.action.ACTIVATE_SHORTCUT");
        inputIntent.setData(uri);
        inputIntent.putExtra(cmdId, true);

        // Passes 0 as the icon id, so the bitmap becomes the icon.
        createShortcut(context, inputIntent, shortcutName, title, shortcutBitmap, 0, showAddedToast);
    }
}
