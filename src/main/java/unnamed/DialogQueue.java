package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Shows one dialog at a time. Dialogs are either handed over ready-made by the host
 * (showDialog), or queued as factories (pending) and shown in turn by the processor once nothing
 * else is on screen. The host hears how each shown dialog ended.
 */
public class DialogQueue implements OrientationTracker.OrientationListener {

    /** Told when the dialog shown through the queue goes away. */
    public interface Host {
        void onDismissed(boolean cancelled);
    }

    /** Puts dialogs on screen, with the context they are built in. */
    public interface Callback {
        Context getDialogContext();

        void showDialog(OperaDialog dialog);
    }

    public final Host host;
    public final Callback callback;
    public final Queue<DialogFactory> pending = new ArrayDeque<>();
    public final Processor processor = new Processor();
    /** The dialog on screen, or null. */
    public OperaDialog current;
    public DialogFactory currentFactory;
    /** Whether the current dialog was cancelled before it was dismissed. */
    public boolean currentCancelled;

    public DialogQueue(Host host, Callback callback) {
        this.host = host;
        this.callback = callback;
    }

    /** Shows the given dialog now, keeping its own listeners, and watches for its end. */
    public void showDialog(OperaDialog dialog, DialogFactory factory) {
        current = dialog;
        currentFactory = factory;
        currentCancelled = false;
        final DialogInterface.OnCancelListener cancelListener = dialog.getCancelListener();
        final DialogInterface.OnDismissListener dismissListener = dialog.getDismissListener();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                currentCancelled = true;
                if (cancelListener != null) {
                    cancelListener.onCancel(d);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(d);
                }
                onDialogGone(d);
            }
        });
        callback.showDialog(dialog);
    }

    public final void onDialogGone(DialogInterface dialog) {
        // A dismissal of a dialog that was already replaced does not touch the current one.
        if (dialog != current) {
            return;
        }
        boolean cancelled = currentCancelled;
        current = null;
        currentFactory = null;
        host.onDismissed(cancelled);
        processor.process();
    }

    @Override
    public void onOrientationChanged(boolean isPortrait) {
        if (current instanceof OrientationTracker.OrientationListener) {
            ((OrientationTracker.OrientationListener) current).onOrientationChanged(isPortrait);
        }
    }

    /** Shows the next pending dialog when none is on screen. */
    public class Processor {
        public void process() {
            while (current == null) {
                DialogFactory factory = pending.poll();
                if (factory == null) {
                    return;
                }
                // A factory that yields no dialog is skipped.
                OperaDialog dialog = factory.create(callback.getDialogContext(), null);
                if (dialog != null) {
                    showDialog(dialog, factory);
                }
            }
        }
    }

    /** A ready-made dialog waiting in the queue. */
    public static class DialogRequest implements DialogFactory {
        public final OperaDialog dialog;
        public final DialogQueue queue;

        public DialogRequest(OperaDialog dialog, DialogQueue queue) {
            this.dialog = dialog;
            this.queue = queue;
        }

        @Override
        public OperaDialog create(Context context, Tab tab) {
            return dialog;
        }

        @Override
        public void cancel() {
            // Only a dialog still waiting is dropped; one already shown is not affected.
            queue.pending.remove(this);
        }
    }
}
