package com.opera.android.notifications;

/**
 * What closed the Facebook popup (FacebookPopup.FacebookPopupClosedEvent.closeReason): its OK
 * button, a tap on the dimmer around it, or cancelling it.
 */
public enum FacebookPopupCloseReason {
    OK_BUTTON,
    DIMMER,
    CANCEL
}
