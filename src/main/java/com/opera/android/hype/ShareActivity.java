package com.opera.android.hype;

import android.os.Bundle;

import unnamed.BaseActivity;
import unnamed.IntentRouter2;

/**
 * The messenger's share target: what another app shares (ACTION_SEND) goes to the browser as its
 * share item, which the browser's intent router hands to the messenger.
 */
public final class ShareActivity extends BaseActivity {
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        startActivity(IntentRouter2.createBrowserIntent(this, IntentRouter2.Destination.UNKNOWN)
                .putExtra("hype_share_item", getIntent()));
        finish();
    }
}
