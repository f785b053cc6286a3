package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for the Facebook SDK's deferred app-link data, which no public registry serves: its
 * target uri, and the fetch. Without the SDK no deferred link is found, so the fetch hands null
 * to the callback.
 */
public class b {
    public interface Callback {
        void onFetched(b appLinkData);
    }

    public Uri a;

    public static void b(Context context, Callback callback) {
        callback.onFetched(null);
    }
}
