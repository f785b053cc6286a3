/*
 * Handles three broadcast actions. On a push click it clears the stored active-notification id,
 * opens the browser at the notification URI, posts click events with the time since the
 * notification's timestamp, and, if the bar is active, highlights the bar button that matches the
 * push type. On a push removal it clears the stored id. On a bar button click it closes system
 * dialogs, opens the matching m.facebook.com page or the settings UI, highlights the content
 * buttons and posts a FacebookBarEvent. Preference edits are made while holding the notifier's
 * monitor.
 */
package com.opera.android.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;

import com.opera.mini.pro.R;

import unnamed.AppContext;
import unnamed.EventBus;
import unnamed.FacebookBarButton;
import unnamed.FacebookNotificationBar;
import unnamed.FacebookNotifier;
import unnamed.IntValueEnum;
import unnamed.IntentRouter2;
import unnamed.Priority;
import unnamed.StringUtils;

/** Handles Facebook notification clicks and removals and clicks on the notification bar buttons. */
public class FacebookNotificationBroadcastReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // A broadcast with no context, intent or action is ignored.
    if (context == null || intent == null) {
      return;
    }
    String action = intent.getAction();
    if (action == null) {
      return;
    }

    switch (action) {
      case "opera.notification.show":
        {
          FacebookNotifier notifier = AppContext.getFacebookNotifier();
          // Holds the notifier's monitor while its preferences are edited.
          synchronized (notifier) {
            resetActiveNotification(notifier.getPreferences());
          }

          Uri uri = intent.getData();
          String type = intent.getStringExtra("type");
          // Defaults to 0 when the sender set no timestamp.
          long timestamp = intent.getLongExtra("com.opera.android.TIMESTAMP", 0);
          Intent startIntent =
              IntentRouter2.createBrowserIntent(context, IntentRouter2.Destination.FACEBOOK);
          startIntent.setData(uri);
          // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity
          // context such as a receiver.
          startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(startIntent);
          // Elapsed time from the timestamp to the click, on the uptime clock. For example, a
          // timestamp of 5000 read at uptime 7500 gives 2500; a missing timestamp gives 0.
          long clickTime = 0;
          if (timestamp != 0) {
            clickTime = SystemClock.uptimeMillis() - timestamp;
          }
          EventBus.post(
              new NotificationEvent(
                  NotificationEvent.Action.CLICK,
                  NotificationEvent.Source.FACEBOOK,
                  true,
                  clickTime));
          // Mirrors the click event, with the push type as payload.
          PushNotificationEvent pushEvent = new PushNotificationEvent();
          pushEvent.account = IntValueEnum.ZERO;
          pushEvent.notificationChannel = Priority.LEVEL_1;
          pushEvent.payload = type;
          pushEvent.timestamp = clickTime;
          EventBus.post(pushEvent);

          FacebookNotificationBar instance = AppContext.getFacebookNotificationBar();
          if (instance == null) {
            throw null;
          }
          // With the bar inactive or no type extra, the page opens but no button is highlighted.
          if (!FacebookNotificationBar.isActive() || type == null) {
            break;
          }
          // Maps push type to button: msg to message, friend to friend, the two activity types to
          // feed, and anything else to notifications.
          switch (type) {
            case "msg":
              instance.selectButton(context, R.id.message);
              break;

            case "friend":
              instance.selectButton(context, R.id.friend);
              break;

            case "close_friend_activity":
            case "group_activity":
              instance.selectButton(context, R.id.feed);
              break;

            default:
              instance.selectButton(context, R.id.notifications);
              break;
          }
          break;
        }

      case "opera.notification.deleted":
        {
          FacebookNotifier notifier = AppContext.getFacebookNotifier();
          synchronized (notifier) {
            clearActiveNotification(notifier.getPreferences());
          }
          break;
        }

      case "notification.bar.button.click":
        {
          FacebookNotificationBar facebookNotificationBar = AppContext.getFacebookNotificationBar();
          // A missing extra yields -1, which falls to the default branch and returns without
          // effect.
          int type = intent.getIntExtra("button_type", -1);
          if (facebookNotificationBar == null) {
            throw null;
          }
          // A disabled bar ignores button clicks entirely.
          if (!FacebookNotificationBar.isEnabled()) {
            return;
          }

          // Collapses the notification shade so the page that opens is visible.
          context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

          // Stays null only for the settings button, which opens its own UI instead of a URL.
          String url = null;
          FacebookBarButton tab;
          switch (type) {
            case R.id.profile:
              url = "https://m.facebook.com";
              tab = FacebookBarButton.PROFILE;
              break;
            case R.id.message:
              url = "https://m.facebook.com/messages";
              tab = FacebookBarButton.MESSAGES;
              break;
            case R.id.friend:
              url = "https://m.facebook.com/friends/center/requests";
              tab = FacebookBarButton.FRIENDS;
              break;
            case R.id.feed:
              url = "https://m.facebook.com";
              tab = FacebookBarButton.FEED;
              break;
            case R.id.notifications:
              url = "https://m.facebook.com/notifications";
              tab = FacebookBarButton.NOTIFICATIONS;
              break;
            case R.id.setting:
              // Opens the settings UI through SHOW_UI with id 15.
              context.startActivity(
                  IntentRouter2.createBrowserIntent(context, IntentRouter2.Destination.FACEBOOK)
                      .setAction("com.opera.android.action.SHOW_UI")
                      .putExtra("com.opera.android.extra.SHOW_UI_ID", 15)
                      .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
              tab = FacebookBarButton.SETTINGS;
              break;
            // An unknown button opens nothing and posts no event.
            default:
              return;
          }

          if (url != null) {
            context.startActivity(
                IntentRouter2.createBrowserIntent(context, IntentRouter2.Destination.FACEBOOK)
                    .setData(Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
          }

          // Only the four content buttons change the highlighted selection; profile and settings
          // leave it as it is.
          switch (type) {
            case R.id.message:
            case R.id.friend:
            case R.id.feed:
            case R.id.notifications:
              facebookNotificationBar.selectButton(context, type);
          }
          // Posted for every recognized button, settings included.
          EventBus.post(new FacebookBarEvent(tab));
          break;
        }
    }
  }

  /**
   * Called when a notification is removed; removes the stored active id.
   */
  public static void clearActiveNotification(SharedPreferences prefs) {
    StringUtils.removeKey(prefs, "active_notification_id");
  }

  /**
   * Called on a notification click; removes the same key as clearActiveNotification.
   */
  public static void resetActiveNotification(SharedPreferences prefs) {
    StringUtils.removeKey(prefs, "active_notification_id");
  }
}
