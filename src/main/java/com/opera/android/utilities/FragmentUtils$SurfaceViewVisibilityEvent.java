/*
 * Immutable event telling whether a surface view is visible; the access argument is accepted but
 * not stored.
 */
package com.opera.android.utilities;

import unnamed.FragmentUtilsAccess;

public class FragmentUtils$SurfaceViewVisibilityEvent {
    public final boolean visible;

    public FragmentUtils$SurfaceViewVisibilityEvent(boolean visible, FragmentUtilsAccess access) {
        this.visible = visible;
    }
}
