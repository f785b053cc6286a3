/*
 * JobIntentService that handles push-notification intents for four actions: new push, refresh,
 * legacy dismissal, and processing pending and active notifications. A parsed ActionParams is
 * either displayed now or, when shouldShowNotification returns false, stored in the pending queue.
 * Storing one schedules PendingNotificationWorker, whose later run sends the process-pending
 * action back here to retry the stored entries. Statistics events go to EventBus when a
 * notification is received, shown or fails to build. legacyManager exists only below Android M,
 * where it handles dismissal intents and records shown notifications.
 */
package com.opera.android.gcm;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.opera.android.notifications.NotificationEvent;
import com.opera.android.notifications.PushNotificationEvent;

import java.util.Collections;
import java.util.List;

import unnamed.PushNotificationQueue;
import unnamed.IntValueEnum;
import unnamed.Priority;
import unnamed.IntentRouter2;
import unnamed.Logger3;
import unnamed.Importance;
import unnamed.PushNotificationFactory;
import unnamed.ActionParams;
import androidx.core.app.JobIntentService;
import unnamed.EventBus;
import unnamed.AdSize;
import unnamed.NewsBarNotifier;
import unnamed.AppContext;
import unnamed.CrashReporter;
import unnamed.Checks;
import unnamed.LegacyNotificationManager;
import unnamed.DisplayType;
import unnamed.LoggedException;
import unnamed.StringUtils;
import unnamed.PendingWorkScheduler;

public class PushNotificationService extends JobIntentService {
    /**
     * parser and store stay null until initServices runs; onHandleWork and processNotification
     * then do nothing.
     */
    public PushNotificationFactory parser;
    public PushNotificationQueue store;
    /**
     * Created only below API 23; null on newer releases.
     */
    public LegacyNotificationManager legacyManager;

    /**
     * Used when the system creates the service; fields are set later in onCreate.
     */
    public PushNotificationService() {
    }

    /**
     * Initializes at construction so processNotification can run on an instance the system did not
     * create.
     */
    public PushNotificationService(Context context) {
        initServices(context);
    }

    public static Intent createNewPushIntent(Context context, Bundle extras) {
        // No component is set on this intent, unlike the refresh intent, which targets
        // PushNotificationInternalReceiver.
        Intent intent = new Intent("com.opera.android.gcm.NEW_PUSH_NOTIFICATION");
        // A null or empty bundle is not attached.
        if (extras != null && !extras.isEmpty())
            intent.putExtras(extras);
        return intent;
    }

    public static Intent createRefreshIntent(Context context, Bundle extras) {
        Intent intent = new Intent("com.opera.android.gcm.REFRESH_PUSH_NOTIFICATION");
        intent.setClass(context, PushNotificationInternalReceiver.class);
        if (extras != null && !extras.isEmpty())
            intent.putExtras(extras);
        return intent;
    }

    /**
     * Carries no extras; only the action string is read in onHandleWork.
     */
    public static Intent createProcessPendingIntent(Context context) {
        return new Intent("com.opera.android.gcm.PROCESS_PENDING_AND_ACTIVE_NOTIFICATIONS");
    }

    public static void enqueue(Context context, Intent intent) {
        try {
            // All work for this service shares one job id; an IllegalArgumentException from
            // enqueueWork goes to the crash reporter instead of reaching the caller.
            JobIntentService.enqueueWork(context, PushNotificationService.class,
                    2147483642, intent);
        } catch (IllegalArgumentException e) {
            CrashReporter.reportException(e);
        }
    }

    public static boolean targetsOreoOrLater(Context context) {
        PackageManager packageManager = context.getPackageManager();

        try {
            // True when the app targets API 26 or later; a package that cannot be found counts as
            // not targeting it.
            return packageManager.getApplicationInfo(context.getPackageName(), 0).targetSdkVersion >= 26;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onHandleWork(Intent intent) {
        if (parser == null || store == null) {
            return;
        }

        String action = IntentRouter2.getIntentAction(intent);
        if (action == null) {
            return;
        }

        Bundle extras = intent.getExtras();

        switch (action) {
            case "com.opera.android.gcm.NEW_PUSH_NOTIFICATION": {
                try {
                    // createNotification throws IllegalArgumentException for invalid push data,
                    // which leads to the reporting below.
                    processNotification(this, parser.createNotification(this, extras, true));
                } catch (IllegalArgumentException e) {
                    String exception = e.toString();
                    String data = StringUtils.createBuilder(action, ";").append(extras.toString()).toString();
                    Logger3.reportNewsPush("Push data invalid: " + exception, data, 1.0F);

                    // Stats are reported unless the push sets report_stats to false; a missing
                    // origin or news_backend reads as -1.
                    if (extras.getBoolean("report_stats", true)) {
                        int originValue = extras.getInt("origin", -1);
                        int backendValue = extras.getInt("news_backend", -1);
                        ActionParams.SourceType source = ActionParams.SourceType.fromValue(originValue);
                        AdSize backend = AdSize.fromValue(backendValue);

                        Priority channel;
                        // The order of checks decides the channel: no source and no backend give
                        // LEVEL_6, a NEWSFEED source wins next, then any backend gives LEVEL_5 for
                        // Discover or LEVEL_2 otherwise, then APPBOY gives LEVEL_1 and FIREBASE
                        // LEVEL_4. For example, a FIREBASE origin with a Discover backend gives
                        // LEVEL_5, because the backend is checked first.
                        if (source == null && backend == null)
                            channel = Priority.LEVEL_6;
                        else if (source == ActionParams.SourceType.NEWSFEED)
                            channel = Priority.LEVEL_3;
                        else if (backend != null)
                            if (backend == AdSize.Discover)
                                channel = Priority.LEVEL_5;
                            else
                                channel = Priority.LEVEL_2;
                        else if (source == ActionParams.SourceType.APPBOY)
                            channel = Priority.LEVEL_1;
                        else if (source == ActionParams.SourceType.FIREBASE)
                            channel = Priority.LEVEL_4;
                        else
                            channel = Priority.LEVEL_6;

                        // Two events are posted with the same channel and UNPARSED priority: one
                        // tagged TWO, then one tagged ONE with display type INVALID_DATA.
                        PushNotificationEvent event = new PushNotificationEvent();
                        event.account = IntValueEnum.TWO;
                        event.notificationChannel = channel;
                        event.priority = Importance.UNPARSED;
                        EventBus.post(event);
                        // A new event object is built so the one already posted is not changed.
                        event = new PushNotificationEvent();
                        event.account = IntValueEnum.ONE;
                        event.notificationChannel = channel;
                        event.priority = Importance.UNPARSED;
                        event.displayType = DisplayType.INVALID_DATA;
                        EventBus.post(event);
                    }
                }
                break;
            }

            case "com.opera.android.gcm.REFRESH_PUSH_NOTIFICATION": {
                ActionParams action1;
                try {
                    action1 = parser.createNotification(this, extras, true);
                } catch (IllegalArgumentException e) {
                    // Invalid refresh data is dropped without any report.
                    break;
                }

                // Refresh calls displayNotification directly with legacy set to true, so there is
                // no visibility check and no deferral, and stats go out only when it was shown and
                // reportStats is set.
                if (displayNotification(this, action1, true) && action1.reportStats) {
                    EventBus.post(new NotificationEvent(((NotificationEvent.Action) null).RELOAD,
                            action1.getNotificationType(), action1.getEventSource(), true));

                    PushNotificationEvent event = new PushNotificationEvent.Builder(IntValueEnum.THREE, action1).event;
                    event.isVisible = true;
                    EventBus.post(event);
                }
                break;
            }

            case "com.opera.android.gcm.REMOVE_NOTIFICATION": {
                if (legacyManager != null) {
                    // A missing id reads as 0.
                    int id = extras.getInt("id");
                    legacyManager.dismiss(id);
                }
                break;
            }

            case "com.opera.android.gcm.PROCESS_PENDING_AND_ACTIVE_NOTIFICATIONS": {
                boolean deferred = false;

                // Process pending notifications
                List<ActionParams> pending = store.loadPending();
                if (!pending.isEmpty()) {
                    // Clear pending list
                    store.trimAndSavePending(Collections.<ActionParams>emptyList());
                    // Display actions
                    for (ActionParams action2 : pending) {
                        if (action2.shouldSkip())
                            continue;

                        showOrDefer(this, action2, false);
                    }

                    // Anything still stored means some entry is still hidden, so the worker must
                    // run again.
                    deferred = !store.loadPending().isEmpty();
                }
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // From API 23 with nothing pending, failures of getActiveNotifications are
                    // ignored and leave nothing to re-post.
                    NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    StatusBarNotification[] active = null;

                    try {
                        active = nm.getActiveNotifications();
                    } catch (Exception ignore) {
                    }

                    // Re-post the first active news notification with a new timestamp.
                    if (active != null && active.length > 0) {
                        for (StatusBarNotification notification : active) {
                            Notification n = notification.getNotification();
                            String tag = notification.getTag();

                            // Both the news tag and FLAG_ONLY_ALERT_ONCE are required; with that
                            // flag, updating the notification does not alert the user again.
                            if ("news".equals(tag) && (n.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0) {
                                n.when = System.currentTimeMillis();
                                try {
                                    nm.notify(tag, notification.getId(), n);
                                    // A successful re-post keeps the worker cycle going by marking
                                    // the pass as deferred.
                                    deferred = true;
                                } catch (RuntimeException e) {
                                    LoggedException.report("NEWS_WAKE", e);
                                }
                                // The loop stops at the first match even when notify failed.
                                break;
                            }
                        }
                    }
                }
                else if (legacyManager != null) {
                    // Below API 23, the legacy manager's pending list is shown again with legacy
                    // set to true, and a non-empty list keeps the worker cycle going.
                    List<ActionParams> active2 = legacyManager.pending();
                    for (ActionParams action3 : active2) {
                        showOrDefer(this, action3, true);
                    }
                    deferred = !active2.isEmpty();
                }

                // When nothing is deferred, the worker and the shared PendingWorkScheduler are
                // both cancelled, under the same version and target checks that scheduleWorker
                // uses.
                if (deferred) {
                    scheduleWorker();
                }
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && targetsOreoOrLater(getApplicationContext())) {
                    PendingNotificationWorker.cancel();
                    if (AppContext.pendingScheduler != null) {
                        AppContext.pendingScheduler.cancel();
                        AppContext.pendingScheduler = null;
                    }
                }
                break;
            }
        }
    }

    /**
     * Returns true only when the notification was displayed now.
     */
    public boolean processNotification(Context context, ActionParams action) {
        if (parser == null || store == null)
            return false;

        // Receive stats are posted before the skip check, so skipped notifications are still
        // counted as received.
        if (action.reportStats) {
            EventBus.post(new NotificationEvent(((NotificationEvent.Action) null).RECEIVE,
                    action.getNotificationType(), action.getEventSource(), shouldShowNotification(context, action)));
            PushNotificationEvent event = new PushNotificationEvent.Builder(IntValueEnum.TWO, action).event;
            event.isVisible = shouldShowNotification(context, action);
            EventBus.post(event);
        }

        if (action.shouldSkip())
            return false;

        // Display action immediately, or defer.
        boolean displayed = showOrDefer(context, action, false);
        // Any false result schedules the worker, including a display that failed in prepare and
        // stored nothing.
        if (!displayed) {
            scheduleWorker();
        }
        return displayed;
    }

    public final void initServices(Context context) {
        parser = new PushNotificationFactory(context);
        // The store takes the parser, so the parser must be created first.
        store = new PushNotificationQueue(context, parser);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            legacyManager = new LegacyNotificationManager(store);
        }
    }

    public final void scheduleWorker() {
        // The worker is scheduled only on API 26 or later with the app targeting 26 or later; one
        // PendingWorkScheduler is created and kept in AppContext until the process-pending path
        // cancels it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && targetsOreoOrLater(getApplicationContext())) {
            PendingNotificationWorker.schedule();
            if (AppContext.pendingScheduler == null) {
                AppContext.pendingScheduler = new PendingWorkScheduler(AppContext.context);
            }
        }
    }

    /**
     * Returns true when shown now, and false when the action was stored as pending or failed to
     * display.
     */
    public final boolean showOrDefer(Context context, ActionParams action, boolean legacy) {
        if (!shouldShowNotification(context, action)) {
            // Store it for later
            List<ActionParams> pending = store.loadPending();
            // Removing before adding keeps a single copy of an equal entry and moves it to the end
            // of the list.
            pending.remove(action);
            pending.add(action);
            store.trimAndSavePending(pending);
            action.onDeferred();
            return false;
        }
        return displayNotification(context, action, legacy);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Sets the fields that the no-argument constructor left null.
        initServices(this);
        NewsBarNotifier.getInstance().initialize(this);
        Checks.initBaseServices(this);
    }

    public final boolean displayNotification(Context context, ActionParams action, boolean legacy) {
        // When prepare fails, an event tagged ONE with display type BUILD_FAILED is posted and
        // nothing is shown or stored.
        if (!action.prepare()) {
            if (action.reportStats) {
                PushNotificationEvent.Builder builder = new PushNotificationEvent.Builder(IntValueEnum.ONE, action);
                builder.event.displayType = DisplayType.BUILD_FAILED;
                boolean show = shouldShowNotification(context, action);
                PushNotificationEvent event = builder.event;
                event.isVisible = show;
                EventBus.post(event);
            }
            return false;
        }

        // Below API 23, a dismiss PendingIntent is attached that routes REMOVE_NOTIFICATION with
        // this id back to the remove case; a random request code keeps it from matching an earlier
        // PendingIntent that differs only in extras.
        if (legacyManager != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", action.id);

            Intent dismissIntent = new Intent("com.opera.android.gcm.REMOVE_NOTIFICATION");
            dismissIntent.setClass(context, PushNotificationInternalReceiver.class);
            if (!bundle.isEmpty()) dismissIntent.putExtras(bundle);

            action.dismissIntent = PendingIntent.getBroadcast(context, IntentRouter2.nextRandomInt(),
                    dismissIntent, 0);
        }

        // Show stats are posted only for non-legacy calls, so refreshes and legacy re-shows do not
        // post them.
        if (!legacy && action.reportStats) {
            NotificationEvent.Source source = action.getEventSource();
            boolean anyVisibility = action.visibility == ActionParams.Visibility.ANY;
            EventBus.post(new NotificationEvent(((NotificationEvent.Action) null).SHOW,
                    action.getNotificationType(), source, anyVisibility));
            PushNotificationEvent event = new PushNotificationEvent.Builder(IntValueEnum.FOUR, action).event;
            event.isVisible = anyVisibility;
            EventBus.post(event);
        }

        action.show(context, true);
        if (legacyManager != null) {
            // Below API 23, the shown action is saved as active through the legacy manager's
            // queue.
            legacyManager.queue.saveActive(Collections.singletonList(action));
        }
        return true;
    }

    public static boolean shouldShowNotification(Context context, ActionParams action) {
        // Only UNLOCKED actions can be held back, and only while the keyguard is active; API 28
        // and later check isKeyguardLocked, and earlier releases check
        // inKeyguardRestrictedInputMode.
        if (action.visibility == ActionParams.Visibility.UNLOCKED) {
            KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && manager.isKeyguardLocked()) {
                return false;
            }
            else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && manager.inKeyguardRestrictedInputMode()) {
                return false;
            }
        }
        return true;
    }
}
