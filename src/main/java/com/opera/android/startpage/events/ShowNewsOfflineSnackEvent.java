package com.opera.android.startpage.events;

/**
 * Asks to show the snackbar that the news could not load while offline; its retry runs the load
 * again.
 */
public class ShowNewsOfflineSnackEvent {
    public final Runnable retry;

    public ShowNewsOfflineSnackEvent(Runnable retry) {
        this.retry = retry;
    }
}
