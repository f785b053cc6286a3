/*
 * Holds one TransferMode, set once at construction, as the payload of a shortcut onboarding stats
 * event.
 */
package com.opera.android.file_sharing.stats;

import unnamed.TransferMode;

public class FileSharingShortcutOnboardingEvent {

    public final TransferMode payload;

    public FileSharingShortcutOnboardingEvent(TransferMode payload) {
        this.payload = payload;
    }

}
