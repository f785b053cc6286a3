/*
 * Event that carries a dialog factory together with the Tab passed along as its callback.
 */
package com.opera.android;

import unnamed.DialogFactory;
import unnamed.Tab;

public class RequestDialogOperation {
    public DialogFactory dialog;
    public Tab callback;

    public RequestDialogOperation(DialogFactory dialog, Tab callback) {
        this.dialog = dialog;
        this.callback = callback;
    }
}
