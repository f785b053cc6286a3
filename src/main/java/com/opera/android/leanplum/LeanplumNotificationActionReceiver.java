/*
 * Handles a Leanplum push-notification action broadcast. The Leanplum SDK first pre-processes the
 * intent. The receiver then posts a push event that carries the delay since the notification was
 * created, and works out the campaign id from the payload. Finally it either runs a Leanplum "Open
 * URL" action or opens the browser at its push-notification destination.
 */
package com.opera.android.leanplum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.leanplum.ActionContext;
import com.leanplum.LeanplumPushService;
import com.leanplum.internal.JsonConverter;
import com.opera.android.notifications.PushNotificationEvent;

import java.util.HashMap;
import java.util.Map;

import unnamed.EventBus;
import unnamed.IntValueEnum;
import unnamed.IntentRouter2;
import unnamed.MiscUtils;

public class LeanplumNotificationActionReceiver extends BroadcastReceiver {
 @Override
 public void onReceive(Context context, Intent intent) {
  // Returns the notification extras. Null means there is nothing to handle, so the broadcast is
  // dropped before any event is posted.
  Bundle extras = LeanplumPushService.preHandlePushNotification(context, intent);
  if (extras == null)
   return;

  PushNotificationEvent.Builder pushEventBuilder = MiscUtils.createPushEvent(IntValueEnum.ZERO);
  // Latency is the uptime now minus the uptime stored under c.o.a.lp.created. With no extras or no
  // such key it defaults to now, which gives 0. Example: created at 5000 ms and received at 5300
  // ms gives 300.
  long timeMillis = SystemClock.uptimeMillis();
  long timeLatency = timeMillis -
   (intent.getExtras() != null ? intent.getExtras().getLong("c.o.a.lp.created", timeMillis) : timeMillis);

  // The latency, not a wall-clock time, goes into the timestamp field.
  pushEventBuilder.event.timestamp = timeLatency;

  EventBus.post(pushEventBuilder.event);

  /* Parsing the campaignId from the payload */
  String campaignId = extras.getString("_lpm");
  // The first key present wins, checked in the order _lpm, _lpu, _lpn, _lpv.
  if (campaignId == null) {
   campaignId = extras.getString("_lpu");
   if (campaignId == null) {
    campaignId = extras.getString("_lpn");
    if (campaignId == null)
     campaignId = extras.getString("_lpv");
   }
  }
  if (campaignId != null)
   /* Storing the campaign id under lp_messageId */
   extras.putString("lp_messageId", campaignId);

  /* Looking for the action payload and processing the action */
  boolean isLeanplumAction = false;
  if (campaignId != null && extras.containsKey("_lpx")) {
   Map<String, Object> action = JsonConverter.fromJson(extras.getString("_lpx"));
   // containsValue looks only at the top-level values of the parsed action map.
   if (action != null && action.containsValue("Open URL")) {
    isLeanplumAction = true;
    HashMap<String, Object> passedArgs = new HashMap<>();
    passedArgs.put("Open action", action);
    ActionContext ctx = new ActionContext("__Push Notification", passedArgs, campaignId);
    ctx.preventRealtimeUpdating();
    ctx.update();
    ctx.runTrackedActionNamed("Open action");
   }
  }
  // The browser fallback also runs when there is no campaign id or no _lpx entry. Only this path
  // calls postHandlePushNotification.
  if (!isLeanplumAction) {
   Intent i = IntentRouter2.createBrowserIntent(context, IntentRouter2.Destination.PUSH_NOTIFICATION);
   // Required because the activity is started from a receiver's context rather than from an
   // activity.
   i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
   context.startActivity(i);
   LeanplumPushService.postHandlePushNotification(context, intent);
  }
 }
}
