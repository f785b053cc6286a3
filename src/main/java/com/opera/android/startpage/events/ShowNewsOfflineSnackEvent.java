package com.opera.android.startpage.events;

/**
 * Asks for the snackbar saying the news could not load while offline; retry loads them again.
 */
public class ShowNewsOfflineSnackEvent {
    public final Runnable retry;

    public ShowNewsOfflineSnackEvent(Runnable retry) {
        this.retry = retry;
    }
}
