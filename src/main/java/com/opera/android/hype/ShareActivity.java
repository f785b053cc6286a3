package com.opera.android.hype;

import android.os.Bundle;

import unnamed.BaseActivity;

public final class ShareActivity extends BaseActivity {
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getIntent();
        finish();
    }
}
