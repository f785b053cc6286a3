/*
 * Coordinates modal dialogs and sheets for one activity. Requests wait in a dialog queue, a sheet
 * queue and a request controller, and each showNext call shows at most one of them. Dismissal
 * callbacks call showNext again, so the queues drain one modal at a time. Handles from show and
 * showWithTag, plus active or pending UI, keep the modal state true, and setShown tells listeners
 * only when that state flips. pendingState records the modal shown from the request controller so
 * dismissCurrent can take it down.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.opera.android.OperaMainActivity;
import com.opera.android.ShowFragmentOperation;
import com.opera.mini.pro.R;

import java.util.Iterator;

/**
 * Orders dialogs and sheets so that at most one modal is shown, and tells listeners when the modal
 * state changes (the download sheet's icon flight listens, with this as its host).
 */
public class SheetController implements SheetFragmentHost.Listener, DialogQueue.Host, SheetHost.Owner, ModalState, DialogHost.Listener, BooleanCallbacks {
    /**
     * While true, which is the default, showNext only refreshes the shown state and leaves every
     * queue untouched.
     */
    public boolean enabled = true;
    public final SheetHandleRegistry forwardingSet;
    public DialogHost dialogHost;
    public DialogQueue dialogQueue;
    public final SheetRequestController dialogs;
    public final Context context;
    public final ListenerList<ModalState.Listener> listeners = new ListenerList<>();
    /**
     * Set only when showNext shows a request from the request controller; dismissCurrent needs it
     * non-null and clears it.
     */
    public PendingEntry pendingState;
    public final PendingSheetQueue pendingSheets;
    public final PendingDialogQueue queue;
    public final SheetHost sheetHost;
    public SheetFragmentHost sheetFragmentHost;
    public boolean shown;

    /**
     * The sheet on screen is gone; the next modal may follow.
     */
    @Override
    public void onSheetDismissed() {
        this.pendingState = null;
        showNext();
    }

    @Override
    public void onDismissed(boolean cancelled) {
        // Only a dismissal that was not cancelled moves on to the next modal.
        if (!cancelled) {
            showNext();
        }
    }

    /**
     * Holds either a dialog with its factory or a sheet config; the other fields stay null.
     */
    public static class PendingEntry {
        public final DialogFactory factory;
        public final OperaDialog dialog;
        public final SlideInPopup.PopupConfig sheet;

        public PendingEntry(DialogFactory dialogFactory, OperaDialog operaDialog) {
            this.factory = dialogFactory;
            this.dialog = operaDialog;
            this.sheet = null;
        }

        public PendingEntry(SlideInPopup.PopupConfig request) {
            this.factory = null;
            this.dialog = null;
            this.sheet = request;
        }
    }

    public SheetController(Context context, SheetHost.Listener sheetListener, DialogQueue.Callback dialogListener, SheetFragmentHost.FragmentManagerProvider fragmentManager, ViewGroup decorView, OrientationTracker orientationTracker) {
        this.context = context;
        // The sheet listener is wrapped so that showing a fragment also marks the modal state as
        // shown.
        this.sheetHost = new SheetHost(new SheetController.ForwardingListener(sheetListener), this);
        this.sheetFragmentHost = new SheetFragmentHost(fragmentManager, this);
        this.dialogHost = new DialogHost(decorView);
        this.dialogHost.listeners.addListener(this);
        this.dialogQueue = new DialogQueue(this, dialogListener);
        orientationTracker.listeners.addListener(this.dialogQueue);
        this.queue = new PendingDialogQueue(this);
        this.pendingSheets = new PendingSheetQueue(this);
        this.dialogs = new SheetRequestController(this);
        this.forwardingSet = new SheetHandleRegistry(this);
    }

    /**
     * Branches in priority order: a queued dialog when no dialog is current; then nothing if the
     * sheet host is not ready or a modal is active; then a queued sheet; then a request from the
     * request controller.
     */
    public final void showNext() {
        if (this.enabled) {
            setShown(hasPending());
        } else if (!(this.dialogQueue.current != null) && !this.queue.isEmpty()) {
            DialogFactory pendingDialog = this.queue.pending.poll();
            // Queued dialogs are created without a tab, and pendingState is not set for them.
            OperaDialog dialog = pendingDialog.create(this.context, null);
            this.dialogQueue.showDialog(dialog, pendingDialog);
            setShown(true);
        } else if (!this.sheetHost.isReady()) {
            // the sheet host cannot show anything yet
        } else if (this.hasActiveSheet()) {
            // something is already on screen
        } else if (!this.pendingSheets.isEmpty()) {
            // A sheet from this queue is shown without setting pendingState.
            this.showSheet(this.pendingSheets.pending.poll());
        } else if (this.dialogs.isEmpty()) {
            setShown(this.hasPending());
        } else {
            SheetRequestController dialogSet = this.dialogs;
            SheetRequestController.PendingRequest task = null;
            // Only a request whose owner equals the controller's sheet field qualifies; the first
            // match is removed from the queue and the others wait.
            if (dialogSet.sheet != null) {
                Iterator<SheetRequestController.PendingRequest> it = dialogSet.queue.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    SheetRequestController.PendingRequest current = it.next();
                    if (current.owner == dialogSet.sheet) {
                        it.remove();
                        task = current;
                        break;
                    }
                }
            }
            if (task == null) {
                setShown(this.hasPending());
                return;
            }
            // A kind ordinal of 1 takes the sheet path and 0 takes the dialog path; any other
            // ordinal shows nothing and leaves shown unchanged.
            switch (task.kind.ordinal()) {
                case 1:
                    SlideInPopup.PopupConfig sheet = task.request;
                    this.showSheet(sheet);
                    this.pendingState = new PendingEntry(sheet);
                    break;
                case 0:
                    DialogFactory factory = task.call;
                    Tab tab = task.owner;

                    OperaDialog operaDialog = factory.create(this.context, tab);
                    if (operaDialog == null) {
                        // The factory declined. The request is already removed, so the retry moves
                        // on to the next matching request.
                        this.showNext();
                    } else {
                        this.dialogQueue.showDialog(operaDialog, factory);
                        this.pendingState = new PendingEntry(factory, operaDialog);
                        this.setShown(true);
                    }
                    break;
            }
        }
    }

    public final void dismissCurrent() {
        // Requires pendingState to be set: a dialog is cancelled, otherwise a sheet is hidden.
        DialogInterface dialog = this.pendingState.dialog;
        if (dialog != null) {
            dialog.cancel();
        } else if (this.pendingState.sheet != null) {
            SlideInPopup.PopupConfig sheet = this.pendingState.sheet;
            SlideInPopupFragment fragment = sheet.content;
            if (fragment == null) {
                // If the sheet fragment was never created, the listener still hears that the
                // sheet went away, so the requester is not left waiting.
                sheet.listener.onHideFinished();
            } else {
                fragment.contentView.hide();
                sheet.content = null;
            }
        }
        this.pendingState = null;
    }

    public boolean hasActiveSheet() {
        // True if a dialog is current in either the dialog queue or the dialog host, or a sheet is
        // current in the fragment host.
        return (this.dialogQueue.current != null) || (this.sheetFragmentHost.currentSheet != null) || (this.dialogHost.current != null);
    }

    public boolean hasPending() {
        // Active UI or pending sheet-host operations count as pending without touching the
        // registry.
        if (!this.hasActiveSheet() && this.sheetHost.pendingOperations.isEmpty()) {
            SheetHandleRegistry registry = this.forwardingSet;
            // drop entries whose referent has been cleared
            for (int index = 0; index < registry.entries.size(); index++) {
                if (registry.entries.get(index).reference.get() == null) {
                    registry.entries.remove(index);
                    index--;
                }
            }
            // With no active UI, no pending operations and no live handles, nothing is pending.
            if (registry.entries.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public final void setShown(boolean shown) {
        // Listeners hear only changes: two setShown(true) calls in a row notify once.
        if (this.shown != shown) {
            this.shown = shown;
            Iterator<ModalState.Listener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onModalChanged(shown);
            }
        }
    }

    public SheetHandle show() {
        return showWithTag(null);
    }

    /**
     * The handle is stored with its optional tag and counts toward hasPending until its entry's
     * reference is cleared; the modal state turns true at once.
     */
    public SheetHandle showWithTag(String tag) {
        SheetHandleRegistry.Handle handle = this.forwardingSet.new Handle();
        this.forwardingSet.entries.add(new SheetHandleRegistry.Entry(handle, tag));
        this.setShown(true);
        return handle;
    }

    public class ForwardingListener implements SheetHost.Listener {
        public final SheetHost.Listener delegate;

        public ForwardingListener(SheetHost.Listener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onAction(FragmentManager2.Action action) {
            this.delegate.onAction(action);
        }

        @Override
        public void onShowFragment(ShowFragmentOperation operation) {
            this.delegate.onShowFragment(operation);
            // Any fragment shown through the sheet host marks the modal state as shown, after the
            // delegate has run.
            SheetController.this.setShown(true);
        }
    }

    public final void showSheet(SlideInPopup.PopupConfig sheet) {
        SheetFragmentHost host = this.sheetFragmentHost;
        // Set before the fragment is built, so hasActiveSheet already sees this sheet.
        host.currentSheet = sheet;
        // The created fragment is kept on the config so dismissCurrent can hide it later.
        SlideInPopupFragment fragment = sheet.content = sheet.createContent(sheet.animationType, sheet.listener, host);
        SheetController sheetController = ((OperaMainActivity) host.activity).sheetController;
        ShowFragmentOperation.Builder builder = ShowFragmentOperation.of(fragment);
        builder.mode = ShowFragmentOperation.Mode.Add;
        builder.tag = "sheet-fragment";
        builder.transition = 0;
        builder.containerId = R.id.sheet_fragment_container;
        // Added on top of the container with no transition and put on the back stack, without
        // clearing entries above it.
        builder.addToBackStack = true;
        builder.clearTop = false;
        ShowFragmentOperation operation = builder.build();
        sheetController.sheetHost.showFragment(operation);

        setShown(true);
    }

    public interface SheetHandle {
    }
}
