/*
 * Broadcast receiver that, on the close-all-private-tabs action, stops PrivateTabsService and
 * closes every private tab. createCloseAllIntent builds the explicit intent it expects.
 */
package com.opera.android.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import unnamed.AppContext;

public class PrivateTabsBroadcastReceiver extends BroadcastReceiver {
    public static Intent createCloseAllIntent(Context context) {
        Intent intent = new Intent(context, PrivateTabsBroadcastReceiver.class);
        intent.setAction("com.opera.android.ACTION_CLOSE_ALL_PRIVATE_TABS");
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent i) {
        // Any other action is ignored.
        if (!TextUtils.equals(i.getAction(), "com.opera.android.ACTION_CLOSE_ALL_PRIVATE_TABS")) {
            return;
        }
        PrivateTabsService.stop(context);
        AppContext.getTabManager().closeAllPrivateTabs();
    }
}
