/*
 * Removes list items with a delayed commit. addItems takes items out of the adapter, pushes them
 * as one batch onto an undo stack and shows a toast with an undo action and a running count. Each
 * undo tap restores the newest batch, and when the toast is hidden, every batch still on the stack
 * is passed to the callback's onUndone as final. The adapter observer hides the toast on any
 * change the controller did not make itself, and suppressObserver is set around the controller's
 * own adapter calls so those changes are not counted.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;

import com.opera.android.toasts.Toast;
import com.opera.mini.pro.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public final class UndoBarController2<T> {
    public final Context context;
    public final UndoBarController2<T>.UndoAction undoAction;
    public final UndoAdapter<T> adapter;
    public final UndoCallback<T> callback;
    public final boolean useHandler;
    /**
     * Used for deferred hiding when useHandler is true.
     */
    public final Handler handler = new UndoHandler(this);
    /**
     * True only while the controller itself is changing the adapter.
     */
    public boolean suppressObserver;
    public Toast toast;
    /**
     * Formatted with the pending item count as its argument.
     */
    public int messageRes = R.string.undobar_msg_deleted;

    public static interface UndoCallback<T> {

        void onUndone(List<T> list);
    }

    public static final class UndoStack<T> {
        public final List<UndoBarController2.UndoEntry<T>> items;
        /**
         * Total items across all batches, kept in step with items on every push, pop, single
         * remove and clear.
         */
        public int count;

        public UndoStack() {
            items = new LinkedList<>();
            count = 0;
        }
    }

    public static final class UndoEntry<T> {

        public final IndexedItems<T> batch;

        public UndoEntry(IndexedItems<T> batch) {
            this.batch = batch;
        }
    }

    public static class UndoHandler<T> extends Handler {

        /**
         * A weak reference, so a pending message does not keep the controller alive; if the
         * controller is gone, the message is dropped.
         */
        public final WeakReference<UndoBarController2<T>> ref;

        @Override
        public void handleMessage(Message msg) {
            UndoBarController2 controller = this.ref.get();
            if (controller != null) {
                controller.hide();
            }
        }

        public UndoHandler(UndoBarController2<T> controller) {
            this.ref = new WeakReference<>(controller);
        }
    }

    public class AdapterObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            if (!UndoBarController2.this.suppressObserver) {
                if (UndoBarController2.this.useHandler) {
                    // Queues at most one hide message at a time, so a burst of changes hides once.
                    if (!UndoBarController2.this.handler.hasMessages(0)) {
                        UndoBarController2.this.handler.sendEmptyMessage(0);
                    }
                } else {
                    UndoBarController2.this.hide();
                }
            }
        }
    }

    public class UndoAction implements Toast.ActionListener {
        public final UndoBarController2.UndoStack<T> stack;

        @Override
        public boolean shouldShowToast() {
            return ToastHelper.shouldShowToast(this);
        }

        @Override
        public boolean onActionClicked() {
            // Pops the newest batch. For batches of 2 then 3 items, with count 5, a tap restores
            // the 3, leaves count 2 and returns false; a second tap restores the 2, leaves count
            // 0, clears toast and returns true.
            UndoBarController2.UndoEntry entry = null;
            if (this.stack.items.size() > 0) {
                entry = (UndoBarController2.UndoEntry) stack.items.remove(stack.items.size() - 1);
                stack.count -= entry.batch.size();
            }
            if (entry != null) {
                suppressObserver = true;
                adapter.restoreItems(entry.batch);
                suppressObserver = false;
                updateMessage();
            }
            boolean empty = stack.items.isEmpty();
            if (empty) {
                toast = null;
            }
            return empty;
        }

        @Override
        public void onHide() {
            // Flattens the values of every batch, oldest first, before clearing, so the callback
            // receives every item still removed.
            final List<T> removed = new ArrayList<>(this.stack.items.size());
            for (UndoBarController2.UndoEntry undoEntry : this.stack.items) {
                Iterator iterator = undoEntry.batch.getItems().iterator();
                while (iterator.hasNext()) {
                    IndexedItem item = (IndexedItem) iterator.next();
                    removed.add((T) item.value);
                }
            }
            stack.count = 0;
            stack.items.clear();
            toast = null;
            callback.onUndone(removed);
        }

        private UndoAction() {
            this.stack = new UndoBarController2.UndoStack<>();
        }
    }

    public final void updateMessage() {
        // Does nothing without a toast or when the count is zero.
        if (this.toast != null) {
            int messageCount = this.undoAction.stack.count;
            if (messageCount > 0) {
                this.toast.text = this.context.getString(this.messageRes, messageCount);
                EventBus.post(new Toast.UpdateOperation(this.toast, null));
            }

        }
    }

    public static <T> UndoBarController2<T> create(Activity activity, UndoCallback<T> callback, UndoAdapter<T> adapter) {
        // Uses the direct path, so adapter changes hide the toast at once.
        return new UndoBarController2<>(activity, callback, adapter, false);
    }

    public UndoBarController2(Activity activity, UndoCallback<T> callback, UndoAdapter<T> adapter, boolean useHandler) {
        this.context = (Context) activity;
        this.callback = callback;
        this.adapter = adapter;
        adapter.registerDataSetObserver(new AdapterObserver());
        this.undoAction = new UndoAction();
        this.useHandler = useHandler;
    }

    public void hide() {
        // Captured first because onHide sets toast to null before the hide operation is posted.
        Toast current = this.toast;
        if (current != null) {
            this.undoAction.onHide();
            EventBus.post(new Toast.HideOperation(current, null));
        }
    }

    public void addItems(final List<T> items) {
        // An empty list, or a batch that removeItems returns empty, leaves the stack and toast
        // untouched.
        if (!items.isEmpty()) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    IndexedItems<T> batch = adapter.removeItems(items);
                    if (!batch.isEmpty()) {
                        UndoStack<T> stack = undoAction.stack;
                        UndoEntry<T> entry = new UndoEntry<>(batch);
                        stack.count = entry.batch.size() + stack.count;
                        stack.items.add(entry);
                        // With no toast yet, this does nothing and the new toast below takes the
                        // count directly; otherwise it refreshes the text, and the show time is
                        // then extended.
                        updateMessage();
                        if (toast == null) {
                            int messageCount = undoAction.stack.count;
                            String text = context.getString(messageRes, messageCount);
                            Toast newToast = Toast.create(context, text);
                            newToast.setAction(R.string.undo, R.drawable.undobar_undo, undoAction);
                            toast = newToast;
                            toast.show(true);
                        } else {
                            EventBus.post(new Toast.ProlongShowOperation(toast, null));
                        }
                    }

                }
            };
            // Runs inline with suppressObserver set, so the adapter change from removeItems does
            // not hide the toast.
            this.suppressObserver = true;
            task.run();
            this.suppressObserver = false;
        }
    }

    public boolean remove(T object) {
        // Searches batches oldest first and takes out only the first item whose value equals
        // object, then shifts indices and lowers the count.
        UndoStack<T> stack = this.undoAction.stack;
        ListIterator entries = stack.items.listIterator();
        boolean removed = false;

        search:
        while (true) {
            while (true) {
                if (entries.hasNext()) {
                    IndexedItems batch = ((UndoEntry) entries.next()).batch;
                    IndexedItem itemToRemove = null;
                    ListIterator batchItems = batch.items.listIterator();

                    while (batchItems.hasNext()) {
                        IndexedItem item = (IndexedItem) batchItems.next();
                        if (item.value.equals(object)) {
                            itemToRemove = item;
                            batchItems.remove();
                            // adjustIndices receives the rest of this batch's iterator and the
                            // removed item, so it can shift the later positions.
                            batch.adjustIndices(batchItems, item);
                            break;
                        }
                    }

                    if (itemToRemove == null) {
                        continue;
                    }

                    // Entries before the one that held the item also get their indices adjusted.
                    if (batch.items.isEmpty()) {
                        // Either way, the cursor ends just before the matching batch, so the loop
                        // below walks only the older batches, each from its end.
                        entries.remove();
                    } else {
                        entries.previous();
                    }
                    for (; entries.hasPrevious(); ) {
                        UndoEntry entry = (UndoEntry) entries.previous();
                        entry.batch.adjustIndices(entry.batch.items.listIterator(entry.batch.items.size()), itemToRemove);
                    }

                    // Exactly one item left the stack, so the count drops by one.
                    --stack.count;
                    removed = true;
                    break search;
                }

                break search;
            }
        }

        if (removed) {
            // Removing the last pending item hides the toast, which hands the callback an empty
            // list.
            if (stack.items.isEmpty()) {
                this.hide();
            } else {
                this.updateMessage();
            }
        }

        return removed;
    }

    public void setMessageRes(int res) {
        // Only a different resource refreshes the shown text.
        if (messageRes != res) {
            messageRes = res;
            updateMessage();
        }
    }

}
