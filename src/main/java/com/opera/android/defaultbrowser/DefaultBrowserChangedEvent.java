package com.opera.android.defaultbrowser;

import android.content.pm.ResolveInfo;

/** Posted when the app that opens web links changed; resolveInfo names it, null when none. */
public class DefaultBrowserChangedEvent {
    public final ResolveInfo resolveInfo;

    public DefaultBrowserChangedEvent(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }
}
