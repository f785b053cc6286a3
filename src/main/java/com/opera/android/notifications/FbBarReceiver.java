/*
 * Receiver that reacts only to the app-start action: when the Facebook bar is enabled, it asks the
 * bar to update under the ensureBarVisible tag. It uses the application context, not the
 * receiver's context.
 */
package com.opera.android.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppContext;
import unnamed.FacebookNotificationBar;

/** Makes sure the Facebook notification bar is visible when the app starts. */
public class FbBarReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent == null) return;
    if (!"com.opera.android.action.APP_START".equals(intent.getAction())) return;

    if (FacebookNotificationBar.isEnabled()) {
      FacebookNotificationBar instance = AppContext.getFacebookNotificationBar();
      if (instance == null) {
        throw null;
      }
      instance.update(AppContext.context, "ensureBarVisible");
    }
  }
}
