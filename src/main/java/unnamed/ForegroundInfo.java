/*
 * Value holder pairing a notification id, a foreground service type and a Notification, with
 * equality, hash and string form built from all three.
 */
package unnamed;

import android.app.Notification;

/**
 * Notification id, notification and foreground service type.
 */
public final class ForegroundInfo {
    public final int mNotificationId;

    public final int mForegroundServiceType;

    public final Notification mNotification;

    public ForegroundInfo(int notificationId, Notification notification,
                          int foregroundServiceType) {
        mNotificationId = notificationId;
        mForegroundServiceType = foregroundServiceType;
        mNotification = notification;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ForegroundInfo that = (ForegroundInfo) o;

        if (mNotificationId != that.mNotificationId) {
            return false;
        }
        if (mForegroundServiceType != that.mForegroundServiceType) {
            return false;
        }

        // Id and type are compared first; the notifications decide last, and a null notification
        // throws NullPointerException here and in hashCode.
        return mNotification.equals(that.mNotification);
    }

    @Override
    public int hashCode() {
        // With id 1 and type 0 the mix is 31*1+0 = 31, then 31*31 + the notification's hash = 961
        // + that hash.
        int result = mNotificationId;
        result = 31 * result + mForegroundServiceType;
        result = 31 * result + mNotification.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ForegroundInfo{"
                + "mNotificationId="
                + mNotificationId
                + ", mForegroundServiceType="
                + mForegroundServiceType
                + ", mNotification="
                + mNotification
                + '}';
    }
}
