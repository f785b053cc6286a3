package com.opera.android.analytics;

import unnamed.AppUtils;
import unnamed.BinaryMessage;

public class OspResultListener implements BinaryMessage.ChangeListener {
    public BinaryOSPTracking.OspSession avroSession;

    /**
     * Null values are dropped; values with an "[enum]" prefix are logged without the prefix.
     */
    public void onStringSetWithKey(BinaryMessage message, int index, int repeatedIndex, String key, String value) {
        if (value == null) {
            return;
        }

        AppUtils.buildAvatarKey(index, repeatedIndex);
        if (value.startsWith("[enum]")) {
            value = value.substring("[enum]".length());
        }

        // Event 12 is used when there is no key, and event 15 carries the key as well.
        if (key == null) {
            avroSession.tracking.log(12, "", value);
        } else {
            avroSession.tracking.log(15, "", key, value);
        }
    }

    /**
     * A removed entry is reported as its key set to no value, which is dropped like any null.
     */
    public void onEntryRemoved(BinaryMessage message, int index, int repeatedIndex, String key) {
        onStringSetWithKey(message, index, repeatedIndex, key, null);
    }

    public void onStringSet(BinaryMessage message, int index, int repeatedIndex, String value) {
        AppUtils.buildAvatarKey(index, repeatedIndex);
        if (value != null) {
            avroSession.tracking.log(16, "", value);
        }
    }
}
