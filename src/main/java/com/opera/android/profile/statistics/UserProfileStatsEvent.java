/*
 * Wraps one profile statistics event key, which is rejected if null at construction; each key
 * carries a fixed numeric code.
 */
package com.opera.android.profile.statistics;

import kotlin.jvm.internal.Intrinsics;

public final class UserProfileStatsEvent {

    public final EventKey eventKey;

    public UserProfileStatsEvent(EventKey eventKey) {
        Intrinsics.checkNotNullParameter(eventKey, "eventKey");
        this.eventKey = eventKey;
    }

    public enum EventKey {
        BROWSER_SETTINGS_CLICKED(0),
        VIEW_OPENED(3),
        ACCOUNT_DELETED(17),
        HYPE_T_AND_C_ACCEPTED(5),
        COUNTRY_SELECTED(6),
        PHONE_NUMBER_ENTERED(7),
        PROFILE_PHOTO_SET(12),
        USER_NAME_SET(13),
        VERIFICATION_COMPLETED(9),
        ERROR_WRONG_VERIFICATION_CODE(10),
        CONTACTS_ACCESS(14),
        BEST_FRIENDS_PICKED(15),
        CHATS_SCREEN_REACHED(16);

        /**
         * Codes are neither contiguous nor in declaration order, so use code rather than
         * ordinal(): VIEW_OPENED has ordinal 1 but code 3, and ACCOUNT_DELETED has ordinal 2 but
         * code 17.
         */
        public final int code;

        EventKey(int code) {
            this.code = code;
        }
    }
}
