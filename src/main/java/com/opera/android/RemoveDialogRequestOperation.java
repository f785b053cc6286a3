/*
 * Event naming a dialog request to withdraw; it holds only the factory reference.
 */
package com.opera.android;

import unnamed.DialogFactory;

public class RemoveDialogRequestOperation {
    /**
     * The dialog request to remove.
     */
    public DialogFactory dialog;

    public RemoveDialogRequestOperation(DialogFactory dialog) {
        this.dialog = dialog;
    }
}
