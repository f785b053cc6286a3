/*
 * A DialogFragment that forwards its cancel and dismiss callbacks to listeners set through the
 * OperaDialog interface, passing itself rather than the framework dialog. It can be shown at once
 * through the activity's fragment manager, or wrapped in a QueuedDialog and handed to the dialog
 * queue that the context returns as a system service, after which the queue's processor is run.
 * QueuedDialog hands back the same fragment from create and, on cancel, only removes itself from
 * the queue's pending entries.
 */
package com.opera.android.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import unnamed.DialogFactory;
import unnamed.DialogQueue;
import unnamed.OperaDialog;
import unnamed.Tab;

public abstract class UiDialogFragment extends DialogFragment implements OperaDialog
{
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnCancelListener cancelListener;

    @Override
    public DialogInterface.OnCancelListener getCancelListener()
    {
        return cancelListener;
    }

    /**
     * Shows this dialog at once in the activity of the given context, past the dialog queue.
     */
    public final void show2(Context context)
    {
        // The cast assumes the context is a FragmentActivity; any other context throws
        // ClassCastException here. The fragment is added without a tag.
        show(((FragmentActivity) context).getSupportFragmentManager(), null);
    }

    /**
     * Queues this dialog with the dialog queue service of the given context.
     */
    public final void showQueued(Context context)
    {
        // The cast assumes the context answers this service name with a DialogQueue.
        DialogQueue dialogQueue = (DialogQueue) context.getSystemService("com.opera.android.ui.DIALOG_QUEUE_SERVICE");
        QueuedDialog queuedDialog = new QueuedDialog(this, dialogQueue);
        // The entry is offered before the processor runs, so that run already sees the new dialog
        // in the pending entries.
        dialogQueue.pending.offer(queuedDialog);
        dialogQueue.processor.process();
    }

    @Override
    public void cancel()
    {
        // Cancelling the framework dialog leads DialogFragment to call onCancel below, which is
        // how cancelListener gets notified.
        getDialog().cancel();
    }

    @Override
    public DialogInterface.OnDismissListener getDismissListener()
    {
        return dismissListener;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        if (cancelListener != null) {
            // The listener receives this fragment as the DialogInterface, not the framework dialog
            // passed in.
            cancelListener.onCancel(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // The base skips its internal dismiss once the view is destroyed, yet the dismiss
        // listener below is still notified.
        super.onDismiss(dialog);

        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    @Override
    public final void setOnCancelListener(DialogInterface.OnCancelListener cancelListener)
    {
        this.cancelListener = cancelListener;
    }

    @Override
    public final void setOnDismissListener(DialogInterface.OnDismissListener dismissListener)
    {
        this.dismissListener = dismissListener;
    }

    /**
     * An instance of this class can be queued for display.
     */
    public static class QueuedDialog implements DialogFactory
    {
        public final UiDialogFragment dialog;

        public final DialogQueue queue;

        public QueuedDialog(UiDialogFragment dialog, DialogQueue queue)
        {
            this.dialog = dialog;
            this.queue = queue;
        }

        @Override
        public OperaDialog create(Context context, Tab tab)
        {
            // Context and tab are ignored; every call returns the one fragment wrapped at
            // construction.
            return dialog;
        }

        @Override
        public void cancel()
        {
            // This only takes the entry out of the pending entries; a dialog that is already
            // showing is left as it is.
            queue.pending.remove(this);
        }
    }

    public static class QueueEvent
    {
        public final UiDialogFragment dialog;

        public QueueEvent(UiDialogFragment dialog)
        {
            this.dialog = dialog;
        }
    }
}
